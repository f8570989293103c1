/*
 * Shows Dailymotion videos in a pull-to-refresh RecyclerView: the trending list by default, or the
 * results of a search typed into the options-menu SearchView or held in ApiConfig.searchQuery.
 * Rows live in the shared list AppConstants.dailyVideos, which each new search, trending refresh
 * or view creation replaces with a fresh list. VideoLoadTask fetches a first page and builds the
 * adapter and its load-more callback. On scrolling to the end, that callback shows a null
 * placeholder row for five seconds and, if the last page held 100 items, starts VideoPageTask for
 * the next page of the same search or of trending. The loaded, page and searchQuery fields carry
 * paging state between these steps.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.talletra.earn1000dollardaily.Data.Classes.DailyFeedItem;
import com.talletra.earn1000dollardaily.Data.Classes.DailyItems;
import com.talletra.earn1000dollardaily.Data.Models.DailyVideoListModule;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.adapter.VideoListAdapter;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DailyVideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    View rootView;
    private ProgressBar progressBar;
    SharedPreferences preferences;
    private RecyclerView recyclerView;
    private VideoListAdapter adapter;
    /**
     * loaded counts the rows added since the last request; only exactly 100 marks a full page and
     * lets the next one be fetched. page is the number of the next page to request.
     */
    public int loaded = 0, page = 1;
    /**
     * The query of the tab's latest search, which its next pages ask for; empty for trending.
     */
    public String searchQuery = "";

    /**
     * The first trending page. It reads page, which is declared above and so is already 1.
     * onRefresh and onQueryTextSubmit overwrite it.
     */
    public String url = ApiConfig.dailymotionRoot + "/videos?fields=channel.id,channel.name,duration,owner,views_total,thumbnail_240_url,title,id&sort=trending&page=" + String.valueOf(page) +
            "&limit=100";

    /**
     * Called by the SwipeRefreshLayout on a pull; each branch leaves stopping the spinner to
     * VideoLoadTask.
     */
    @Override
    public void onRefresh() {
        // While ApiConfig holds a search, its first page is fetched again into a new list, as a
        // submitted search of it is.
        if (!ApiConfig.searchQuery.equals("")) {

            onQueryTextSubmit(ApiConfig.searchQuery);
        } else {
            // Without a search, the page count, the item count, the tab's own query and the list
            // start over from the first trending page.
            page = 1;
            loaded = 0;
            searchQuery = "";

            url = ApiConfig.dailymotionRoot + "/videos?fields=channel.id,channel.name,duration,owner,views_total,thumbnail_240_url,title,id&sort=trending&page=" + String.valueOf(page) +
                    "&limit=100";

            // The adapter is not replaced here. VideoLoadTask sets a new one over this list when
            // the page arrives, and leaves the old one in place if the download fails.
            AppConstants.dailyVideos = new ArrayList<>();

            new VideoLoadTask().execute(new String[]{url});

        }

    }

    /**
     * Fetches a first page, trending or search, and builds a new adapter over
     * AppConstants.dailyVideos.
     */
    class VideoLoadTask extends AsyncTask {
        public DailyFeedItem feed;

        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            onVideosLoaded((String) result);
        }

        /**
         * Returns the whole body with lines joined by newlines, or null after logging any
         * exception, an error HTTP status from getInputStream included.
         */
        public String download(String[] urls) {
            String data = null;
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    br.close();
                    data = sb.toString();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
            return data;
        }

        /**
         * Runs on the main thread with the downloaded body, or null.
         */
        public void onVideosLoaded(String json) {
            // On failure the refresh spinner stops and the progress bar is hidden.
            if (json == null) {
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                return;
            }
            try {
                // dotted keys are flattened so Gson can map them to fields
                json = json.replaceAll("channel.id", "channelid");
                json = json.replaceAll("channel.name", "channelname");
                Gson gson = new Gson();
                feed = gson.fromJson(json, DailyFeedItem.class);
                List<DailyItems> items = feed.getItem();
                for (int i = 0; i < items.size(); i++) {
                    DailyItems item = items.get(i);
                    // Each row copies the eight values the list uses; the two channel getters read
                    // the flattened keys.
                    DailyVideoListModule videoListModule = new DailyVideoListModule(item.getchannelid(), item.getchannelname(), item.getThumbnail_240_url(), item.getowner(), item.gettitle(), item.getduration(), item.getid(), item.getviews_total());

                    // Rows go into whatever list AppConstants.dailyVideos holds at this moment,
                    // which is the one the latest search or refresh put there.
                    AppConstants.dailyVideos.add(videoListModule);
                    loaded++;
                }
                // Example: 100 trending items move page from 1 to 2. A search page of 40 leaves
                // page at 1 and loaded at 40, so scrolling to the end fetches nothing more.
                if (loaded == 100) {
                    page++;
                }

                progressBar.setVisibility(View.GONE);
                // A new adapter is bound to the current list, so each first page that parses gets
                // an adapter over its own list.
                adapter = new VideoListAdapter(getActivity(), AppConstants.dailyVideos, recyclerView);
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);

                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {
                            // null entry shows the loading item
                            final List<DailyVideoListModule> videos = AppConstants.dailyVideos;
                            AppConstants.dailyVideos.add(null);
                            adapter.notifyItemInserted(AppConstants.dailyVideos.size() - 1);

                            // The placeholder shows for 5000 ms. It is then removed, and if the
                            // last page was full, the next page of the search or of trending is
                            // requested.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A refresh or a search since has put a new list in place,
                                    // which pages on by itself.
                                    if (videos != AppConstants.dailyVideos) {
                                        return;
                                    }
                                    //Remove loading item
                                    AppConstants.dailyVideos.remove(AppConstants.dailyVideos.size() - 1);
                                    // After the removal, size() is the placeholder's former index.
                                    adapter.notifyItemRemoved(AppConstants.dailyVideos.size());

                                    if (loaded == 100) {
                                        // Zeroed before the request so the next page counts from
                                        // zero. Example: after a full first page, page is 2, so
                                        // this asks for page=2 of the same feed.
                                        loaded = 0;
                                        // searchQuery is set only by onQueryTextSubmit and is
                                        // cleared by a trending refresh, so it picks which feed
                                        // the next page continues. The search field list names no
                                        // channel entries, unlike the trending one.
                                        if (!searchQuery.equals("")) {
                                            url = ApiConfig.dailymotionRoot + "/videos?fields=id,duration,owner,published,taken_time,thumbnail_240_url,title,views_total," +
                                                    "&search=" + searchQuery + "&page=" + String.valueOf(page) +
                                                    "&limit=100";
                                        } else {
                                            url = ApiConfig.dailymotionRoot + "/videos?fields=channel.id,channel.name,duration,views_total,owner,thumbnail_240_url,title,id&sort=trending&page=" + String.valueOf(page) +
                                                    "&limit=100";
                                        }

                                        new VideoPageTask().execute(new String[]{url});
                                    }
                                }
                            }, 5000);
                        } catch (Exception ee) {
                        }
                    }
                });
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // As on a failed download, the refresh spinner stops.
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Fetches a following page and appends it to AppConstants.dailyVideos, notifying the adapter
     * VideoLoadTask built.
     */
    class VideoPageTask extends AsyncTask {
        public DailyFeedItem feed;

        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            parseVideos((String) result);
        }

        public String download(String[] urls) {
            String data = null;
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    br.close();
                    data = sb.toString();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
            return data;
        }

        public void parseVideos(String json) {
            if (json != null) {
                try {
                    // Keys are flattened as in VideoLoadTask, so both tasks parse pages into the
                    // same model.
                    json = json.replaceAll("channel.id", "channelid");
                    json = json.replaceAll("channel.name", "channelname");
                    Gson gson = new Gson();
                    feed = gson.fromJson(json, DailyFeedItem.class);
                    List<DailyItems> items = feed.getItem();
                    for (int i = 0; i < items.size(); i++) {
                        DailyItems item = items.get(i);
                        DailyVideoListModule videoListModule = new DailyVideoListModule(item.getchannelid(),
                                item.getchannelname(), item.getThumbnail_240_url(), item.getowner(), item.gettitle(), item.getduration(), item.getid(), item.getviews_total());

                        AppConstants.dailyVideos.add(videoListModule);
                        loaded++;
                    }

                    if (loaded == 100) {
                        page++;
                    }

                    adapter.notifyDataSetChanged();
                } catch (Exception ee) {
                }
            } else {
                // A failed page leaves the count full, so the next scroll asks for it again.
                loaded = 100;
            }
            // After a parse error too, so paging is not left blocked.
            adapter.resetLoading();
        }
    }

    /**
     * The search item of the options menu, set in onCreateOptionsMenu. Its action view is the
     * SearchView.
     */
    public MenuItem searchMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Called only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_home, menu);
        searchMenuItem = menu.findItem(R.id.search_home);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // The hint is given as HTML so that it shows in the font colour named in the markup.
        searchView.setQueryHint(Html.fromHtml("<font color = #5c5e62>Search Dailymotion Videos</font>"));
        // Submitted queries go to onQueryTextSubmit below; typed text goes to onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fragment_daily, container, false);

        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Without this, onCreateOptionsMenu is not called and the search item does not appear.
        setHasOptionsMenu(true);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout_daily);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        preferences = getActivity().getSharedPreferences("YouDailyvideo", Context.MODE_PRIVATE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_daily);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressBar.setVisibility(View.VISIBLE);

        // recyclerView has to be assigned before this point, because onQueryTextSubmit clears its
        // adapter.
        if (!ApiConfig.searchQuery.equals("")) {

            onQueryTextSubmit(ApiConfig.searchQuery);
        } else {
            new VideoLoadTask().execute(new String[]{url});

        }

        // Replaces the list once more after the request has started. The task's rows still land in
        // this list, because its onPostExecute runs on the main thread only after this method has
        // returned.
        AppConstants.dailyVideos = new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public boolean onQueryTextSubmit(String queryTitle) {

        // A new query restarts paging at page 1, with an empty list and a zero count. The list
        // shows no rows until the query's first page is in.
        AppConstants.dailyVideos = new ArrayList<>();
        recyclerView.setAdapter(null);
        loaded = 0;
        page = 1;
        try {
            // Example: "cat videos" encodes to cat+videos and then becomes cat%20videos. A literal
            // plus sign encodes to %2B and is left alone by the replace.
            queryTitle = URLEncoder.encode(queryTitle, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback only escapes
            // spaces if it is ever reached.
            queryTitle = queryTitle.replace(" ", "%20");
        }
        // Kept for the next pages, which ask for the same search.
        searchQuery = queryTitle;

        // Asks for page 1 of the search. Its field list names no channel entries, unlike the
        // trending request.
        url = ApiConfig.dailymotionRoot + "/videos?fields=id,duration,owner,published,taken_time,thumbnail_240_url,title,views_total," +
                "&search=" + queryTitle + "&page=" + String.valueOf(page) +
                "&limit=100";

        new VideoLoadTask().execute(new String[]{url});

        // false leaves the SearchView free to carry out its default action after this handler.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing alone starts no search; false leaves the SearchView's default handling in place.
        return false;
    }
}
