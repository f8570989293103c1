/*
 * Shows a channel owner's playlists in a RecyclerView, loading them from the Dailymotion API 100
 * at a time. onCreateView reads the owner from the hosting Daily_ChannelActivity and starts
 * PlaylistLoadTask for page 1. That task's result builds the adapter and registers a load-more
 * callback. When the list is scrolled to its end, the callback shows a null placeholder row for
 * five seconds and then, if the last page was full, starts PlaylistPageTask for the next page.
 * Both tasks share the outer loaded count, page number, playlistItems list and adapter, and touch
 * them only outside doInBackground.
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

import com.talletra.earn1000dollardaily.Data.Models.Daily_ChannelVideoPlayDataListitem;
import com.talletra.earn1000dollardaily.Data.Models.DataPlayFeedItem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Activity.Daily_ChannelActivity;
import com.talletra.earn1000dollardaily.adapter.PlaylistAdapter;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a channel's playlists, 100 per page, in the fragment's own playlistItems, and adds
 * further pages as the list is scrolled to its end.
 */
public class ChannelPlaylistFragment2 extends Fragment {

    View rootView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private PlaylistAdapter adapter;
    /**
     * loaded counts the items added since the last request, and only a value of exactly 100 marks
     * a full page after which another may follow. page is the number of the next page to request,
     * starting at 1.
     */
    public int loaded = 0, page = 1;
    /**
     * This page's owner, the one its Daily_ChannelActivity keeps, and its own rows, which the
     * screens that it opens leave alone.
     */
    private String userId;
    private List<Daily_ChannelVideoPlayDataListitem> playlistItems;

    /**
     * Fetches the first page, then builds the list's adapter and its scroll-to-end paging.
     */
    class PlaylistLoadTask extends AsyncTask {
        public DataPlayFeedItem feed;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            onPlaylistsLoaded((String) result);
        }

        /**
         * Uses only the first URL and reads the whole response body line by line, joining the
         * lines with newlines. Any exception is logged and yields null, which onPostExecute treats
         * as a failed load; this includes an error HTTP status, which surfaces from
         * getInputStream.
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
                    // Runs whether or not the read succeeded, so the connection is released either
                    // way.
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
            return data;
        }

        /**
         * Runs on the main thread. A null body only hides the progress bar, and any parse or view
         * error is swallowed.
         */
        public void onPlaylistsLoaded(String json) {
            progressBar.setVisibility(View.GONE);
            try {
                if (json != null) {
                    feed = new Gson().fromJson(json, DataPlayFeedItem.class);
                    List<Daily_ChannelVideoPlayDataListitem> items = feed.getItem();
                    for (int i = 0; i < items.size(); i++) {
                        Daily_ChannelVideoPlayDataListitem item = items.get(i);
                        // Each row is a new object holding just the four values the list uses:
                        // thumbnail, video count, id and name.
                        Daily_ChannelVideoPlayDataListitem playListModule = new Daily_ChannelVideoPlayDataListitem(item.getthumbnail_360_url(), item.getvideos_total(), item.getid(), item.getname());
                        playlistItems.add(playListModule);
                        loaded++;
                    }
                    // a full page means more results may follow
                    if (loaded == 100) {
                        // Example: a first page of 100 items leaves loaded at 100 and page at 2,
                        // so the next fetch asks for page=2. A page of 37 leaves loaded at 37 and
                        // page unchanged, so no later scroll fetches more.
                        page++;
                    }
                    // The adapter is built over playlistItems itself, so later appends to that
                    // list appear after a notify call without a new adapter.
                    adapter = new PlaylistAdapter(getActivity(), playlistItems, recyclerView);
                    recyclerView.setAdapter(adapter);
                    adapter.setLoadMoreListener(new Callback() {

                        @Override
                        public void onDone() {
                            try {
                                // null entry shows the loading item
                                playlistItems.add(null);
                                // Position size()-1 is the placeholder just appended.
                                adapter.notifyItemInserted(playlistItems.size() - 1);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //Remove loading item
                                        playlistItems.remove(playlistItems.size() - 1);
                                        // After the removal, size() equals the placeholder's
                                        // former position.
                                        adapter.notifyItemRemoved(playlistItems.size());

                                        // Only a full last page leads to another request. loaded
                                        // is zeroed first so the next page's items are counted
                                        // from zero.
                                        if (loaded == 100) {
                                            loaded = 0;
                                            url = ApiConfig.dailymotionRoot + "/user/" + userId + "/playlists?fields=id,name,thumbnail_360_url,videos_total&page=" + page +
                                                    "&limit=100";
                                            new PlaylistPageTask().execute(new String[]{url});
                                        }
                                    }
                                }, 5000);
                            } catch (Exception e) {

                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches a following page and appends its items to the fragment's own list.
     */
    class PlaylistPageTask extends AsyncTask {
        public DataPlayFeedItem feed;

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            parsePlaylists((String) result);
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

        /**
         * A null body adds nothing, and the next scroll asks for that page again. Parse errors are
         * not caught here, so they propagate out of onPostExecute.
         */
        public void parsePlaylists(String json) {
            if (json != null) {
                feed = new Gson().fromJson(json, DataPlayFeedItem.class);
                List<Daily_ChannelVideoPlayDataListitem> items = feed.getItem();
                for (int i = 0; i < items.size(); i++) {
                    Daily_ChannelVideoPlayDataListitem item = items.get(i);
                    Daily_ChannelVideoPlayDataListitem playListModule = new Daily_ChannelVideoPlayDataListitem(item.getthumbnail_360_url(), item.getvideos_total(), item.getid(), item.getname());
                    // Items go after the existing rows. The adapter notified below is the one
                    // PlaylistLoadTask built, whose callback is what starts this task.
                    playlistItems.add(playListModule);
                    loaded++;
                }
                if (loaded == 100) {
                    page++;
                }
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                // A failed page leaves the count full, so the next scroll asks for it again.
                loaded = 100;
            }
            // Called both when the body arrived and when it was null.
            adapter.resetLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_video_list_channel, container, false);

        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressBar.setVisibility(View.VISIBLE);

        // The pager creates this page again after throwing it away, so the owner is read from the
        // channel screen each time.
        userId = ((Daily_ChannelActivity) getActivity()).userId;
        url = ApiConfig.dailymotionRoot + "/user/" + userId + "/playlists?fields=id,name," +
                "thumbnail_360_url,videos_total&page=" + page +
                "&limit=100";
        new PlaylistLoadTask().execute(new String[]{url});
        // Creating the list after starting the task works because onPostExecute is posted to the
        // main thread and cannot run until this method has returned.
        playlistItems = new ArrayList<>();

        return rootView;
    }

    /**
     * The page to fetch, set from this page's owner in onCreateView.
     */
    public String url;

}
