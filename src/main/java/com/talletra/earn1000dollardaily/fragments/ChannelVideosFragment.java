/*
 * Shows a channel's videos as a list that loads more pages as needed. onCreateView requests a
 * banner ad, reads the stored channel URI and keeps the progress bar. onActivityCreated then sets
 * up a vertical RecyclerView and starts FirstPageTask, which fetches page 1, fills the shared
 * videos list, creates the adapter and registers a load-more callback. Each load-more shows a
 * placeholder row, waits five seconds, removes it and, while the stored next link is not the text
 * "null", starts NextPageTask for page number `page`. Both tasks download off the main thread and
 * parse on it, sharing videos, nextUrl, page and adapter.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talletra.earn1000dollardaily.Data.Classes.Videos;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.PrefsHelper;
import com.talletra.earn1000dollardaily.adapter.VideoListAdapter2;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelVideosFragment extends Fragment {

    RecyclerView recyclerView;
    VideoListAdapter2 adapter;
    ProgressBar progressBar;
    /**
     * channelUri is set in onCreateView before any task starts. nextUrl holds the "next" value
     * from the last parsed paging object; it is compared with "null" and never fetched.
     */
    String channelUri = null, nextUrl;
    /**
     * Shared by both tasks and the adapter. A null element marks the temporary loading row.
     */
    ArrayList<Videos> videos = new ArrayList<>();
    /**
     * Number of the next page to request. It starts at 2 because FirstPageTask always asks for
     * page 1, and it rises only after a page parses.
     */
    int page = 2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here because onCreateView has already returned the inflated root.
        recyclerView = (RecyclerView)getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager (getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // The task reads channelUri, recyclerView and progressBar, so it must start after both
        // lifecycle methods have set them.
        new FirstPageTask().execute(new String[0]);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_video_list_channel, container, false);

        AdView mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        channelUri = PrefsHelper.getString(getContext(), "fuseruri", "");

        progressBar = (ProgressBar)root.findViewById(R.id.progressBar);
        return root;
    }
    class FirstPageTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }
        /**
         * Returns the body on HTTP 200, null after any exception (logged under "ERRORFIRST"), and
         * "0" for other statuses. parseResponse rejects null and "0" and hides the progress bar.
         */
        public String download(String... params) {
            HttpURLConnection urlConnection = null;
            try {

                // Joins the API root, the stored channel URI and "/videos/", and always asks for
                // page 1.
                URL url = new URL(
                        ApiConfig.vimeoRoot+ channelUri+"/videos/?access_token=YOUR_VIMEO_ACCESS_TOKEN"+"&page="+1
                );
                urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode =
                        urlConnection.getResponseCode();
                // Any status other than 200 skips the body and falls through to return "0".
                if(responseCode == HttpURLConnection.HTTP_OK){
                    try {
                        BufferedReader reader =
                                new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        reader.close();
                        return sb.toString();
                    } finally {
                        // Runs whether reading succeeds or throws. A thrown read still ends in the
                        // outer catch, which returns null.
                        urlConnection.disconnect();
                    }
                }
            } catch (Exception e) {
                Log.d("ERRORFIRST", e.getMessage(), e);
                return null;
            }
            return "0";
        }
        @Override
        public void onPostExecute(Object result) {
            parseResponse((String) result);
        }
        /**
         * Runs on the main thread. A null body makes the JSONObject constructor throw
         * NullPointerException, and "0" is not a JSON object, so both failure results land in the
         * catch.
         */
        public void parseResponse(String json) {
            try {
                Gson gson = new Gson();
                JSONObject loaded = new JSONObject(json);
                // getString turns a JSON null into the text "null", which is why the load-more
                // check compares with that string.
                nextUrl  = loaded.getJSONObject("paging").getString("next");
                JSONArray arr = loaded.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject vData = arr.getJSONObject(i);
                    Videos userData = gson.fromJson(vData.toString(), Videos.class);
                    videos.add(userData);
                }
                // The adapter is created only here, after the first page parses. If that parse
                // fails, there is no adapter and no load-more listener.
                adapter = new VideoListAdapter2(recyclerView, getActivity(), videos);
                recyclerView.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {

                        try {
                            // Show a loading row, then fetch the next page after a delay
                            videos.add(null);
                            adapter.notifyItemInserted(videos.size() - 1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After removal the size is back to 10, so
                                    // notifyItemRemoved(videos.size()) names index 10, the
                                    // placeholder's old position. Removing first and then reading
                                    // the size is what makes the index right.
                                    videos.remove(videos.size() - 1);
                                    adapter.notifyItemRemoved(videos.size());
                                    // When there is no next page, no task starts, and nothing in
                                    // this path calls finishLoading.
                                    if (!nextUrl.equals("null")) {
                                        new NextPageTask().execute(new String[0]);
                                    }
                                }
                            }, 5000);
                        } catch (Exception e){
                        }
                    }
                });
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Fetches later pages with the same download steps as FirstPageTask, but uses the current
     * `page` value and returns null on failure without logging.
     */
    class NextPageTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }
        public String download(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(
                        ApiConfig.vimeoRoot+ channelUri+"/videos/?access_token=YOUR_VIMEO_ACCESS_TOKEN"+"&page="+page
                );
                urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode =
                        urlConnection.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK){
                    try {
                        BufferedReader reader =
                                new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        reader.close();
                        return sb.toString();
                    } finally {
                        urlConnection.disconnect();
                    }
                }
            } catch (Exception e) {
                return null;
            }
            return "0";
        }
        @Override
        public void onPostExecute(Object result) {
            parseResponse((String) result);
        }

        public void parseResponse(String json) {
            try {
                Gson gson = new Gson();
                JSONObject loaded = new JSONObject(json);
                nextUrl  = loaded.getJSONObject("paging").getString("next");
                JSONArray arr = loaded.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject vData = arr.getJSONObject(i);
                    Videos userData = gson.fromJson(vData.toString(), Videos.class);
                    videos.add(userData);
                }
                // For example, after page 2 parses, page becomes 3 for the next request.
                page++;
                // Redraws every row, because the range of appended items is not tracked.
                adapter.notifyDataSetChanged();
                adapter.finishLoading();
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                // A failed page re-arms loading too, so the next scroll asks for it again.
                adapter.finishLoading();
            }
        }
    }
}
