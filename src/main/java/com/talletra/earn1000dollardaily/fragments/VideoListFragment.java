/*
 * Shows a searchable, pull-to-refresh list of Vimeo videos under a banner ad, and loads more pages
 * as the list is scrolled. VideoListLoadTask fetches the first page for the current query, refills
 * the shared videos list, resets page to 2, and builds a fresh adapter. That adapter's load-more
 * callback shows a null loading row for five seconds, then starts VideoListPageTask, which
 * requests page number page with the same query, appends to videos and increments page. query,
 * page, videos and adapter are fields shared by both tasks, the search listener and onRefresh, so
 * a new search or refresh replaces the list contents in place.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talletra.earn1000dollardaily.Data.Classes.Videos;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.adapter.VideoListAdapter3;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    String query;
    VideoListAdapter3 adapter;
    /**
     * The next page number to request: the first request covers page 1, so this is reset to 2
     * whenever a first-page result is handled, and raised by one after each appended page.
     */
    int page = 2;

    /**
     * One list object reused across searches, cleared and refilled rather than replaced, and
     * handed to each new adapter.
     */
    ArrayList<Videos> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View root = inflater.inflate(R.layout.activity_homefragment, container, false);
        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout_you);
        AdView mAdView = (AdView) root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view_you);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefresh.setOnRefreshListener(this);
        ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = conn.getActiveNetworkInfo();
        // Without an active network nothing is requested and the spinner is hidden; the list stays
        // empty until a refresh or a search.
        if (netinfo == null) {
                progressBar.setVisibility(View.GONE);
            } else {

            query = ApiConfig.defaultQuery;
            new VideoListLoadTask().execute();
        }
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // The hint text is colored through an HTML font tag rendered by Html.fromHtml.
        searchView.setQueryHint(Html.fromHtml("<font color = #5c5e62>" + "Search Vimeo Videos" + "</font>"));
        setupSearchListener(searchView);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchListener(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because the
                // search already ran as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every non-empty change starts a new first-page request, so typing a word sends
                // one request per keystroke; whichever response is handled last decides the list
                // shown.
                if (!newText.equals("") && newText != null) {
                    query = newText;
                    new VideoListLoadTask().execute();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Consuming the search item's click here keeps it from going further; the action view
            // does the searching.
            case R.id.action_search:
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        // A refresh always goes back to the default query and discards any search.
        query = ApiConfig.defaultQuery;
            new VideoListLoadTask().execute();

    }

    class VideoListLoadTask extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            try {
                // The query is URL-encoded as UTF-8 before it is put into the URL.
                URL url = new URL(ApiConfig.vimeoRoot + "/videos?access_token=YOUR_VIMEO_ACCESS_TOKEN&query=" + URLEncoder.encode(String.valueOf(query), "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // getResponseCode sends the request, and only a 200 response has its body read.
                int responseCode = connection.getResponseCode();

                String responseMessage = connection.getResponseMessage();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line).append("\n");
                        }
                        reader.close();
                        return stringBuilder.toString();
                    } finally {
                        connection.disconnect();
                    }

                }
            } catch (Exception e) {
                Log.d("ERRORFIRST", e.getMessage(), e);
                return null;
            }
            // For any other status this returns "0", which is not a JSON object, so parsing in
            // showVideos fails into its catch.
            return "0";
        }

        @Override
        protected void onPostExecute(String result) {
            showVideos(result);
        }

        void showVideos(String result) {
            // Stopped before parsing, so the refresh spinner also stops when the result is
            // unusable.
            swipeRefresh.setRefreshing(false);
            try {
                // The old rows are cleared before parsing, so a failed request also loses the
                // previous results; the catch below deals with that.
                videos.clear();
                page = 2;
                Gson gson = new Gson();
               JSONObject rootJsonObject = new JSONObject(result);

                // A response without a paging object or next key throws here, before any row is
                // added.
                String nextPage = rootJsonObject.getJSONObject("paging").getString("next");
                JSONArray data = rootJsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    String datEntry = data.getJSONObject(i).toString();
                    // Each entry is turned back into text and parsed by Gson into a Videos object.
                    Videos video = gson.fromJson(datEntry, Videos.class);
                    videos.add(video);
                }

                progressBar.setVisibility(View.GONE);
                // The previous list's adapter added a scroll listener too, which would also ask
                // for the next page.
                recyclerView.clearOnScrollListeners();
                // A new adapter for every first-page result, so a load-more callback from an
                // earlier list no longer reaches this one.
                adapter = new VideoListAdapter3( recyclerView,getActivity(), videos);
                recyclerView.setAdapter(adapter);
                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {

                            // placeholder item for the loading row
                            videos.add(null);
                            // size() - 1 is the index of the null row just appended.
                            adapter.notifyItemInserted(videos.size() - 1);

                            //   load more data here
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //   remove the placeholder item, unless a refresh or new
                                    //   search has cleared it since; that list asks for its own pages
                                    if (videos.remove(null)) {
                                        // The placeholder sat at the end, so size() afterwards is
                                        // its former index: 21 entries become 20, and item 20 is
                                        // reported removed.
                                        adapter.notifyItemRemoved(videos.size());
                                        // The page task reads page and query when its request is
                                        // built, not when it is scheduled.
                                        new VideoListPageTask().execute();
                                    }
                                }
                            }, 5000); //Delay 5 seconds

                        } catch (Exception perror) {
                         }

                    }
                });



            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                // videos was cleared above: a list shown before shows it empty now, and asks for no
                // next page of it.
                if (adapter != null) {
                    recyclerView.clearOnScrollListeners();
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Fetches page number page for the current query and appends it to videos; page only moves
     * forward after a page has been added.
     */
    class VideoListPageTask extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            try {
                // The same request as the first page, plus the page number.
                URL url = new URL(ApiConfig.vimeoRoot + "/videos?access_token=YOUR_VIMEO_ACCESS_TOKEN&page=" + page + "&query=" + URLEncoder.encode(String.valueOf(query), "UTF-8"));
              final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                int responseCode = connection.getResponseCode();

                String responseMessage = connection.getResponseMessage();
                Log.d("connection", "status " + String.valueOf(responseCode));
                Log.d("connection", "Response massage " + responseMessage);

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line).append("\n");
                        }
                        reader.close();
                        return stringBuilder.toString();
                    } finally {
                        connection.disconnect();
                    }

                }
            } catch (Exception e) {
                Log.d("ERRORFIRST", e.getMessage(), e);
                return null;
            }
            // As with the first page, a non-200 status yields "0", which fails to parse in
            // appendVideos.
            return "0";
        }

        @Override
        protected void onPostExecute(String result) {
            appendVideos(result);
        }

        void appendVideos(String result) {
            try {
                Gson gson = new Gson();

                JSONObject rootJsonObject = new JSONObject(result);

                String nextPage = rootJsonObject.getJSONObject("paging").getString("next");
                JSONArray data = rootJsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    String datEntry = data.getJSONObject(i).toString();
                    Videos video = gson.fromJson(datEntry, Videos.class);

                    videos.add(video);
                }

                progressBar.setVisibility(View.GONE);

                // The rows were appended to the list the adapter already holds, so a notify is all
                // that is needed to show them.
                adapter.notifyDataSetChanged();
                adapter.resetLoading();
                // Advanced only after a successful append: after page 2 is added, page becomes 3
                // for the next request.
                page++;

            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                // A failed page leaves page unchanged, so the next load-more asks for the same
                // page again.
                adapter.resetLoading();
            }

        }
    }


}
