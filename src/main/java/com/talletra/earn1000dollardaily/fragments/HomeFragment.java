/*
 * Shows a scrolling list of YouTube videos with a banner ad, pull-to-refresh and a search box in
 * the menu. The list is either a feed from ApiConfig.baseUrl or a search. Each load runs an
 * AsyncTask: it downloads JSON on a worker thread, then parses it with Gson into
 * YoutubeTrandListModule rows back on the UI thread. The rows and the next-page tokens live in
 * static AppConstants fields that every task reads and writes. FeedTask and SearchTask build a new
 * adapter over AppConstants.videoList and hand it loadMore. FeedMoreTask and SearchMoreTask append
 * to that list and notify the adapter already set.
 */
package com.talletra.earn1000dollardaily.fragments;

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
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Data.Classes.SearcVideoTrading;
import com.talletra.earn1000dollardaily.Data.Models.FeedItemTrading;
import com.talletra.earn1000dollardaily.Data.Models.YoutubeTrandListModule;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.adapter.TrendingVideoAdapter;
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

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    View rootView;
    public TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Replaced by each FeedTask or SearchTask that parses successfully. FeedMoreTask,
     * SearchMoreTask and loadMore act on whichever adapter is current, so they need a first-page
     * task to have run.
     */
    private TrendingVideoAdapter videoAdapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onCreateOptionsMenu and holds the SearchView as its action view.
     */
    public MenuItem searchMenuItem;
    /**
     * URL-encoded text of the last submitted query. It is set only in onQueryTextSubmit and is
     * reused by loadMore to build the next search page URL.
     */
    public String searchQuery;
    /**
     * The URL of the latest request. Each load overwrites it just before starting its task.
     */
    String searchUrl;

    /**
     * Loads the next page of the list shown, the feed or a search; FeedTask and SearchTask attach it
     * to the adapter they build.
     */
    Callback loadMore = new Callback() {
        @Override
        public void onDone() {
            try {
                // A null entry at the end of the list, announced as an insert, stands for the row
                // shown while the next page is awaited. With 50 videos the size becomes 51, and
                // position 50 is the one inserted.
                AppConstants.videoList.add(null);
                videoAdapter.notifyItemInserted(AppConstants.videoList.size() - 1);
                // A Handler made with no arguments posts to the thread that called onDone, so the
                // runnable later runs on that same thread.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Takes the placeholder back out. After removal the size equals the
                            // placeholder's old index (50 in the example), which is the position
                            // passed to notifyItemRemoved.
                            AppConstants.videoList.remove(AppConstants.videoList.size() - 1);
                            videoAdapter.notifyItemRemoved(AppConstants.videoList.size());
                            // The feed token is checked first, so it wins when both tokens are
                            // set. onQueryTextSubmit clears it so that search paging can run. When
                            // neither token is set, the placeholder is removed and no page is
                            // requested.
                            if (AppConstants.feedNextPageToken != null) {
                                searchUrl = ApiConfig.baseUrl + "&key=" + ApiConfig.apiKey + "&maxResults=50&pageToken=" + AppConstants.feedNextPageToken;
                                new FeedMoreTask().execute(new String[]{searchUrl});
                            } else if (AppConstants.searchNextPageToken != null) {
                                // Uses searchQuery, the encoded text from onQueryTextSubmit, not
                                // ApiConfig.query.
                                searchUrl = ApiConfig.youtubeRoot + "/youtube/v3/search?part=snippet&type=video&q=" + searchQuery + "&key=" + ApiConfig.apiKey + "&maxResults=50&pageToken=" + AppConstants.searchNextPageToken;
                                new SearchMoreTask().execute(new String[]{searchUrl});
                            }
                        } catch (Exception e) {}
                    }
                };
                // The next page is fetched 5000 ms after the placeholder appears.
                handler.postDelayed(runnable, 5000);
            } catch (Exception e) {}
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_homefragment, container, false);
        // The banner ad loads with a default request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) (rootView).findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        titleView = (TextView) rootView.findViewById(R.id.title);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout_you);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_you);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the search token is cleared here; the feed token keeps whatever value it had
        // before.
        AppConstants.searchNextPageToken = null;
        // Stays visible until the first-page task's handleResponse hides it.
        progressBar.setVisibility(View.VISIBLE);
        searchUrl = ApiConfig.baseUrl + "&key=" + ApiConfig.apiKey + "&maxResults=50";
        swipeRefreshLayout.setOnRefreshListener(HomeFragment.this);
        // A fresh list is set before the first task runs. FeedTask replaces it anyway, while
        // SearchTask appends to it.
        AppConstants.videoList = new ArrayList<>();

        // A non-empty ApiConfig.query opens the fragment on a search for it, inserted into the URL
        // as it stands without encoding. Otherwise the feed loads.
        if (!ApiConfig.query.equals("")) {
            searchUrl = ApiConfig.youtubeRoot + "/youtube/v3/search?part=snippet&type=video&q=" + ApiConfig.query + "&key=" + ApiConfig.apiKey + "&maxResults=50";
            new SearchTask().execute(new String[]{searchUrl});
        }
        else {
            new FeedTask().execute(new String[]{searchUrl});
        }
        // Needed so that onCreateOptionsMenu is called and the search box appears.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Reloads the first page. FeedTask replaces the list. SearchTask appends to the current
        // list, so a search refresh empties it first.
        if (!ApiConfig.query.equals("")) {
            AppConstants.videoList = new ArrayList<>();
            searchUrl = ApiConfig.youtubeRoot + "/youtube/v3/search?part=snippet&type=video&q=" + ApiConfig.query + "&key=" + ApiConfig.apiKey + "&maxResults=50";
            new SearchTask().execute(new String[]{searchUrl});
        }
        else {
            // The feed replaces any search shown, so that search's token must not page it.
            AppConstants.searchNextPageToken = null;
            searchUrl = ApiConfig.baseUrl + "&key=" + ApiConfig.apiKey + "&maxResults=50";
            new FeedTask().execute(new String[]{searchUrl});
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        searchMenuItem = menu.findItem(R.id.search_home);
        // MenuItemCompat returns the SearchView that menu_home sets as the item's action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // The hint is shown as grey text through an HTML font tag.
        searchView.setQueryHint(Html.fromHtml("<font color = #5c5e62>" + "Search Youtube Videos" + "</font>"));
        searchView.setOnQueryTextListener(this);
        // The search box stays collapsed to an icon until it is tapped.
        searchView.setIconifiedByDefault(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Loads the first feed page. doInBackground downloads on a worker thread, and onPostExecute,
     * on the UI thread, parses the page into a new list and a new adapter.
     */
    class FeedTask extends AsyncTask {

        /**
         * The parsed page, kept on the task after handleResponse.
         */
        public FeedItemTrading feedResult;

        /**
         * Reads the whole body of a GET to params[0] line by line, adding a newline after each
         * line. Any exception is logged and gives null. This includes a bad URL, no network, or an
         * error status, which makes getInputStream throw.
         */
        public String download(String... params) {
            String line;
            String response;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder stringBuilder = new StringBuilder();

                    while((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    reader.close();

                    response = stringBuilder.toString();
                } finally {
                    // In finally, so the connection is released even when reading throws.
                    connection.disconnect();
                }
            } catch(Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                response = null;
            }
            return response;
        }

        public void handleResponse(String response) {
            // A failed download stops the swipe spinner and hides the progress bar. The current list
            // stays.
            if (response == null) {
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                return;
            } else {
                try {
                    Gson gson = new Gson();
                    // If the JSON lacks a part read below, such as the items list or a snippet,
                    // the resulting exception is swallowed by the empty catch. Rows built before
                    // that point stay in the new list, but no adapter is made.
                    feedResult = gson.fromJson(response, FeedItemTrading.class);
                    List<FeedItemTrading.ItemData> enteries = feedResult.getItem();
                    // The list is replaced before the loop, so feed rows never mix with earlier
                    // rows.
                    AppConstants.videoList = new ArrayList<>();
                    for (int i = 0; i < enteries.size(); i++) {
                        FeedItemTrading.ItemData entry = enteries.get(i);
                        // Set inside the loop with the same value each time, so a page with no
                        // entries leaves the previous token in place.
                        AppConstants.feedNextPageToken = feedResult.getnextPageToken();
                        YoutubeTrandListModule video = new YoutubeTrandListModule(
                                entry.getsnippet().gettitle(),
                                entry.getsnippet().getdescription(),
                                entry.getsnippet().getpublishedAt(),
                                entry.getsnippet().getthumbnails().getdefualtimage().getthumimage(),
                                entry.getsnippet().getchannelId(),
                                entry.getsnippet().getchannelTitle(),
                                entry.getsnippet().getliveBroadcastContent(),
                                feedResult.getnextPageToken(),
                                feedResult.getprevPageToken(),
                                entry.getid(),
                                entry.getsnippet().getcategoryId(),
                                entry.getContent().getduration(),
                                entry.getContent().getdimension(),
                                entry.getContent().getdefinition(),
                                entry.getContent().getcaption(),
                                entry.getContent().getlicensedContent(),
                                entry.getstatistics().getviewCount(),
                                entry.getstatistics().getlikeCount(),
                                entry.getstatistics().getdislikeCount(),
                                entry.getstatistics().getFavouriteCount(),
                                entry.getstatistics().getcommentCount());
                        AppConstants.videoList.add(video);
                    }
                    // A new layout manager and adapter are built over the new list. loadMore must
                    // be attached to each new adapter for paging to continue.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    videoAdapter = new TrendingVideoAdapter(getActivity(), AppConstants.videoList, recyclerView);
                    recyclerView.setAdapter(videoAdapter);
                    videoAdapter.setOnLoadMoreListener(loadMore);
                } catch (Exception e) {}
                // Sit outside the try, so both spinners stop even when parsing throws.
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // The result is the String returned by doInBackground, or null on failure.
            handleResponse((String) result);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // execute is given a String[], which becomes the params array itself. That makes this
            // cast hold, with params[0] being the URL.
            return download((String[]) params);
        }
    }

    /**
     * Appends the next feed page to the existing list and adapter. On a null response nothing
     * changes, and finishLoading still lets the next scroll ask again.
     */
    class FeedMoreTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        /**
         * Same download as in FeedTask: the body of a GET, or null on any exception.
         */
        public String download(String... params) {
            String line;
            String response;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder stringBuilder = new StringBuilder();

                    while((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    reader.close();

                    response = stringBuilder.toString();
                } finally {
                    connection.disconnect();
                }
            } catch(Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                response = null;
            }
            return response;
        }

        public void handleResponse(String response) {
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    FeedItemTrading feedResult = gson.fromJson(response, FeedItemTrading.class);
                    List<FeedItemTrading.ItemData> enteries = feedResult.getItem();
                    for (int i = 0; i < enteries.size(); i++) {
                        FeedItemTrading.ItemData entry = enteries.get(i);
                        // Moves to the new page's token. A page with no entries keeps the old
                        // token, so the next loadMore asks for the same page again.
                        AppConstants.feedNextPageToken = feedResult.getnextPageToken();
                        YoutubeTrandListModule video = new YoutubeTrandListModule(
                                entry.getsnippet().gettitle(),
                                entry.getsnippet().getdescription(),
                                entry.getsnippet().getpublishedAt(),
                                entry.getsnippet().getthumbnails().getdefualtimage().getthumimage(),
                                entry.getsnippet().getchannelId(),
                                entry.getsnippet().getchannelTitle(),
                                entry.getsnippet().getliveBroadcastContent(),
                                feedResult.getnextPageToken(),
                                feedResult.getprevPageToken(),
                                entry.getid(),
                                entry.getsnippet().getcategoryId(),
                                entry.getContent().getduration(),
                                entry.getContent().getdimension(),
                                entry.getContent().getdefinition(),
                                entry.getContent().getcaption(),
                                entry.getContent().getlicensedContent(),
                                entry.getstatistics().getviewCount(),
                                entry.getstatistics().getlikeCount(),
                                entry.getstatistics().getdislikeCount(),
                                entry.getstatistics().getFavouriteCount(),
                                entry.getstatistics().getcommentCount());
                        // Appends to AppConstants.videoList, the list handed to the current
                        // adapter.
                        AppConstants.videoList.add(video);
                    }
                    // A single full refresh rather than a range insert.
                    videoAdapter.notifyDataSetChanged();
                } catch (Exception e) {}
            }
            videoAdapter.finishLoading();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Starts a new search from an empty list with both tokens cleared, so loadMore pages this
        // search rather than the feed.
        AppConstants.videoList = new ArrayList<>();
        AppConstants.feedNextPageToken = null;
        AppConstants.searchNextPageToken = null;
        // The query is URL-encoded before it goes into the URL, e.g. "gold & price" becomes
        // "gold+%26+price".
        try {
            searchQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This fallback replaces only spaces; for example, "gold price" becomes
            // "gold%20price".
            searchQuery = query.replace(" ", "%20");
        }
        searchUrl = ApiConfig.youtubeRoot + "/youtube/v3/search?part=snippet&type=video&q=" + searchQuery + "&key=" + ApiConfig.apiKey + "&maxResults=50";
        new SearchTask().execute(new String[]{searchUrl});
        // Returning false lets the SearchView also run its default action for the submitted query.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts no request. Returning false leaves the SearchView its default
        // handling, such as showing suggestions.
        return false;
    }

    /**
     * Loads the first page of a search. Unlike FeedTask, it appends to AppConstants.videoList, so
     * each caller empties the list first. On success it builds a new adapter with loadMore
     * attached.
     */
    class SearchTask extends AsyncTask {

        public SearcVideoTrading searchResult;

        /**
         * Same download as in FeedTask: the body of a GET, or null on any exception.
         */
        public String download(String... params) {
            String line;
            String response;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder stringBuilder = new StringBuilder();

                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    reader.close();

                    response = stringBuilder.toString();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                response = null;
            }
            return response;
        }

        public void handleResponse(String response) {
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    // Search JSON maps to SearcVideoTrading, whose items differ in shape from the
                    // feed's.
                    searchResult = gson.fromJson(response, SearcVideoTrading.class);
                    List<SearcVideoTrading.ItemData> enteries = searchResult.getItem();
                    for (int i = 0; i < enteries.size(); i++) {
                        SearcVideoTrading.ItemData entry = enteries.get(i);
                        // Set inside the loop, as in FeedTask, so an empty result keeps the
                        // earlier search token. onQueryTextSubmit and onCreateView clear it before
                        // a new search.
                        AppConstants.searchNextPageToken = searchResult.getnextPageToken();
                        // Search results have no content details or statistics, so fixed values fill those fields
                        YoutubeTrandListModule video = new YoutubeTrandListModule(
                                entry.getsnippet().gettitle(),
                                entry.getsnippet().getdescription(),
                                entry.getsnippet().getpublishedAt(),
                                entry.getsnippet().getthumbnails().getdefualtimage().getthumimage(),
                                entry.getsnippet().getchannelId(),
                                entry.getsnippet().getchannelTitle(),
                                entry.getsnippet().getliveBroadcastContent(),
                                searchResult.getnextPageToken(),
                                searchResult.getprevPageToken(),
                                entry.getid().getvideoId(),
                                entry.getsnippet().getcategoryId(),
                                "",
                                "2d",
                                "hd",
                                "false",
                                "true",
                                "2251548",
                                "28466",
                                "2610",
                                "0",
                                "2285");
                        AppConstants.videoList.add(video);
                    }
                    // Rebuilt only after a successful parse. After a null response or a parse
                    // error the previous adapter stays attached.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    videoAdapter = new TrendingVideoAdapter(getActivity(), AppConstants.videoList, recyclerView);
                    recyclerView.setAdapter(videoAdapter);
                    videoAdapter.setOnLoadMoreListener(loadMore);
                } catch (Exception e) {}
            }
            // As in FeedTask, both spinners stop even when the download or parsing fails.
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            handleResponse((String) result);
        }
    }

    /**
     * Appends the next search page to the existing list and adapter. On a null response nothing
     * changes, and finishLoading still lets the next scroll ask again.
     */
    class SearchMoreTask extends AsyncTask {

        /**
         * The last parsed page, kept on the task.
         */
        public SearcVideoTrading searchResult;

        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        /**
         * Same download as in SearchTask.
         */
        public String download(String... params) {
            String line;
            String response;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder stringBuilder = new StringBuilder();

                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    reader.close();

                    response = stringBuilder.toString();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                response = null;
            }
            return response;
        }

        public void handleResponse(String response) {
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    searchResult = gson.fromJson(response, SearcVideoTrading.class);
                    List<SearcVideoTrading.ItemData> enteries = searchResult.getItem();
                    for (int i = 0; i < enteries.size(); i++) {
                        SearcVideoTrading.ItemData entry = enteries.get(i);
                        // Moves to this page's token on each entry. An empty page keeps the old
                        // token, so the next loadMore repeats the same request.
                        AppConstants.searchNextPageToken = searchResult.getnextPageToken();
                        // Search results have no content details or statistics, so fixed values fill those fields
                        YoutubeTrandListModule video = new YoutubeTrandListModule(
                                entry.getsnippet().gettitle(),
                                entry.getsnippet().getdescription(),
                                entry.getsnippet().getpublishedAt(),
                                entry.getsnippet().getthumbnails().getdefualtimage().getthumimage(),
                                entry.getsnippet().getchannelId(),
                                entry.getsnippet().getchannelTitle(),
                                entry.getsnippet().getliveBroadcastContent(),
                                searchResult.getnextPageToken(),
                                searchResult.getprevPageToken(),
                                entry.getid().getvideoId(),
                                entry.getsnippet().getcategoryId(),
                                "",
                                "2d",
                                "hd",
                                "false",
                                "true",
                                "2251548",
                                "28466",
                                "2610",
                                "0",
                                "2285");
                        // Appended rows reach the screen through notifyDataSetChanged on the
                        // adapter that SearchTask built.
                        AppConstants.videoList.add(video);
                    }
                    videoAdapter.notifyDataSetChanged();
                } catch (Exception e) {}
            }
            // Outside the try as well, so it also runs when parsing throws partway through. Rows
            // added before the throw stay in the list without a notify.
            videoAdapter.finishLoading();
        }
    }
}
