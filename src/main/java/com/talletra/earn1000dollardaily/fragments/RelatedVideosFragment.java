/*
 * Shows related videos as a list that loads more pages on demand. onCreateView reads the stored
 * "related" path and keeps the progress bar. onActivityCreated then sets up a vertical
 * RecyclerView and starts FirstPageTask, which fetches that path under the API root, fills the
 * shared videos list, creates the adapter and registers a load-more callback. Later pages come
 * from NextPageTask, which requests the "next" path saved by the last successful parse instead of
 * a page number. Both tasks download off the main thread, parse on it, and share videos,
 * nextPageUrl and adapter.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talletra.earn1000dollardaily.Data.Classes.Videos;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.PrefsHelper;
import com.talletra.earn1000dollardaily.adapter.RelatedVideoAdapter;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedVideosFragment extends Fragment {
    /**
     * relatedUrl is set in onCreateView. nextPageUrl is appended to the API root as a path, and
     * the text "null" means there are no more pages.
     */
    RelatedVideoAdapter adapter;String relatedUrl, nextPageUrl; RecyclerView recyclerView; ProgressBar progressBar;
    /**
     * pageCount rises by one for each video parsed in NextPageTask, not for each page; a page of
     * 25 videos adds 25.
     */
    int pageCount = 2; ArrayList<Videos> videos = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView().findViewById(R.id.frag2recyacl);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Started here, so recyclerView, progressBar and relatedUrl are all set before the task
        // reads them.
        new FirstPageTask().execute(new String[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        progressBar = view.findViewById(R.id.frag2pbaar);
        // A missing key gives "", so the first request would go to the API root alone.
        relatedUrl = PrefsHelper.getString(getActivity(), "related", "");
        return view;
    }

    class FirstPageTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        /**
         * Returns the body on HTTP 200, null after any exception, and the string "0" for any other
         * status. Neither null nor "0" is a JSON object, so parseResponse logs the error, hides the
         * progress bar and the list stays as it was.
         */
        public String download(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                // The stored path is appended to the API root exactly as it is.
                URL url = new URL(ApiConfig.vimeoRoot + relatedUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode = urlConnection.getResponseCode();
                // Any status other than 200 skips the body and falls through to return "0".
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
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
                // A JSON null link comes back from getString as the text "null", which the
                // load-more check tests for.
                nextPageUrl = loaded.getJSONObject("paging").getString("next");

                JSONArray arr = loaded.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject vData = arr.getJSONObject(i);
                    Videos userData = gson.fromJson(vData.toString(), Videos.class);
                    videos.add(userData);
                }
                // The adapter exists only after the first page parses. A failed first parse leaves
                // no adapter and no load-more listener.
                adapter = new RelatedVideoAdapter(recyclerView, getActivity(), videos);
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
                                    // Removing first brings the size back to 10, so the following
                                    // notifyItemRemoved(videos.size()) names index 10, where the
                                    // placeholder was.
                                    videos.remove(videos.size() - 1);
                                    adapter.notifyItemRemoved(videos.size());
                                    // With no next page, no task starts; the placeholder is
                                    // already gone and finishLoading is not called.
                                    if (!nextPageUrl.equals("null")) {
                                        new NextPageTask().execute(new String[0]);
                                    }
                                }
                            }, 5000);
                        } catch (Exception e) {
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
     * Fetches the page whose path the last successful parse stored in nextPageUrl.
     */
    class NextPageTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        public String download(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                // Reads nextPageUrl in the background. It was written on the main thread before
                // this task started.
                URL url = new URL(ApiConfig.vimeoRoot + nextPageUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        reader.close();
                        return sb.toString();
                    } finally {
                        // Runs whether reading succeeds or throws; a thrown read still returns
                        // null from the outer catch.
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
                // Overwritten on each page. A parse that fails earlier leaves the previous link in
                // place, so the next scroll asks for the same page again.
                nextPageUrl = loaded.getJSONObject("paging").getString("next");
                JSONArray arr = loaded.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject vData = arr.getJSONObject(i);
                    Videos userData = gson.fromJson(vData.toString(), Videos.class);
                    videos.add(userData);
                    // Counts videos, not pages: each parsed item adds one.
                    pageCount++;
                }
                // Redraws every row, because the appended range is not tracked.
                adapter.notifyDataSetChanged();
                adapter.finishLoading();
            } catch (JSONException e) {
                e.printStackTrace();
                adapter.finishLoading();
            } catch (Exception e) {
                e.printStackTrace();
                adapter.finishLoading();
            }
        }
    }

}
