/*
 * Plays a playlist's first video and lists its videos below the player, fetched from the API at
 * ApiConfig.dailymotionRoot. onCreate builds the page-1 URL and starts PlaylistLoader. That
 * loader's result fills playlistVideoList, sets the player's video, creates the adapter and
 * registers a load-more callback. The callback shows a placeholder row for five seconds, then may
 * start PlaylistPageLoader, which appends rows and calls resetLoading on the adapter. loadedCount
 * and pageNumber are shared by both loaders and the callback, and together decide whether another
 * page is fetched.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedFeedItem;
import com.talletra.earn1000dollardaily.Data.Classes.RelatedDAtalistitem;
import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.DMWebVideoView;
import com.talletra.earn1000dollardaily.adapter.ChannelVideoListAdapter;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a playlist and lists its videos. Pages of up to 100 items are appended to the screen's own
 * playlistVideoList, and the next page is requested only after a full one.
 */
public class Daily_VideoDetailPalylistActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this screen; it is set from the first item of
     * the first page and handed to the player.
     */
    public static String firstVideoId;
    /**
     * This screen's own playlist and rows, which the screens that it opens leave alone.
     */
    public String playlistId;
    private List<DailyRelatedVideoDataListitem> playlistVideoList;
    /**
     * Items received since the last page request. Exactly 100 marks a full page: page 1 with 100
     * items sets it to 100, and the load-more callback resets it to 0 before fetching page 2.
     */
    public int loadedCount = 0;
    /**
     * Page number put into the next URL; it advances only when a page fills loadedCount to 100.
     */
    public int pageNumber = 1;
    /**
     * Built in onCreate, once the playlist id is known.
     */
    public String pageUrl;
    private ChannelVideoListAdapter adapter;
    private RecyclerView recyclerView;
    private DMWebVideoView videoView;
    private ProgressBar progressBar;

    public void onBackPressed() {
        super.onBackPressed();
        // Called after the default back handling has run.
        this.videoView.handleBackPress(this);
    }

    @Override
    public void onCreate(Bundle bundle) {


        super.onCreate(bundle);


        setContentView(R.layout.screen_detail_play);
        // The extras must carry "Playlistid", which the paging URLs read.
        playlistId = getIntent().getExtras().getString("Playlistid");
        // Page 1 with up to 100 items; owner.username is requested as a dotted field name, which
        // the loaders rewrite before parsing.
        pageUrl = ApiConfig.dailymotionRoot + "/playlist/" + playlistId + "/videos?fields=duration,owner,thumbnail_360_url,title,owner.username,views_total,id&page=" + String.valueOf(this.pageNumber) + "&limit=100";
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        videoView = (DMWebVideoView) findViewById(R.id.dmWebVideoView);
        videoView.setAutoPlay(true);
        // The list is created just after the task starts yet before its result is used, because
        // onPostExecute runs on the main thread only after onCreate has returned.
        new PlaylistLoader().execute(new String[]{pageUrl});
        playlistVideoList = new ArrayList();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu is inflated, so the bar shows no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Any selected item, including the up button, closes the screen.
        finish();

        return true;
    }



    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forwards the pause to the player view, but only from Honeycomb on.
            this.videoView.onPause();
        }
    }

    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Mirrors onPause, resuming the player under the same version check.
            this.videoView.onResume();
        }
    }

    /**
     * Fetches the first page and builds the list screen; the player video, adapter and load-more
     * callback are set up here, once.
     */
    class PlaylistLoader extends AsyncTask<String, String, String> {
        private DailyRelatedFeedItem feed;

        protected String doInBackground(String... strings) {
            String data = null;
            try {

                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {

                    // Reads the whole body line by line, keeping line breaks; the finally block
                    // disconnects whether or not the read succeeds.
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String line = in.readLine();
                        if (line == null) {
                            break;
                        }
                        builder.append(line).append("\n");
                    }
                    in.close();
                    data = builder.toString();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL or an error status, yields null, so onPostExecute
                // leaves the progress bar showing and no adapter is set.
                Log.e("ERROR", e.getMessage(), e);
                return null;
            }
            return data;
        }

        protected void onPostExecute(String result) {
            if (result != null) {
                Gson gson = new Gson();
                // The dotted key owner.username cannot match a Java field, so it is rewritten to
                // ownerusername before Gson parses the text into DailyRelatedFeedItem.
                this.feed = gson.fromJson(result.replaceAll("owner.username", "ownerusername"), DailyRelatedFeedItem.class);
                List<RelatedDAtalistitem> items = this.feed.getItem();
                for (int i = 0; i < items.size(); i++) {
                    RelatedDAtalistitem item = items.get(i);
                    DailyRelatedVideoDataListitem playlistItem = new DailyRelatedVideoDataListitem(item.getduration(), item.getowner(), item.getthumbnail_360_url(), item.getownerusername(), item.getviews_total(), item.getid(), item.gettitle());
                    playlistVideoList.add(playlistItem);
                    loadedCount++;
                    // Only the first item of this first page picks the video the player opens
                    // with.
                    if (i == 0) {
                        firstVideoId = item.getid();
                    }
                }
                // For example, 100 items make page 2 the next request, while 37 items leave
                // pageNumber at 1 and no further page is fetched.
                if (loadedCount == 100) {
                    pageNumber++;
                }
                videoView.setVideoId(firstVideoId);
                progressBar.setVisibility(View.GONE);
                adapter = new ChannelVideoListAdapter(Daily_VideoDetailPalylistActivity.this, playlistVideoList, recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {
                            // A null entry shows the loading row until the next page is requested
                            playlistVideoList.add(null);
                            // The placeholder sits at the last index, so the insert notice uses
                            // size - 1.
                            adapter.notifyItemInserted(playlistVideoList.size() - 1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops the placeholder added five seconds earlier; after
                                    // removal the size equals its old index, so 101 rows shrink to
                                    // 100 and row 100 is reported removed.
                                    playlistVideoList.remove(playlistVideoList.size() - 1);
                                    adapter.notifyItemRemoved(playlistVideoList.size());
                                    // After a short page nothing is fetched and the list simply
                                    // ends.
                                    if (loadedCount == 100) {
                                        // Reset so the next page counts from zero toward the
                                        // full-page check.
                                        loadedCount = 0;
                                        pageUrl = ApiConfig.dailymotionRoot + "/playlist/" + playlistId + "/videos?fields=duration,owner,thumbnail_360_url,title,owner.username,views_total,id&page=" + String.valueOf(pageNumber) + "&limit=100";
                                        new PlaylistPageLoader().execute(new String[]{pageUrl});
                                    }
                                }
                            }, 5000L);
                        } catch (Exception e) {
                        }
                    }
                });
                adapter.notifyDataSetChanged();
            }
        }

        protected void onPreExecute() {
        }
    }

    /**
     * Fetches later pages and appends them to the list already shown; unlike PlaylistLoader it
     * neither touches the player nor rebuilds the adapter.
     */
    class PlaylistPageLoader extends AsyncTask<String, String, String> {
        private DailyRelatedFeedItem feed;

        protected String doInBackground(String... strings) {
            String data = null;
            try {

                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {

                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String line = in.readLine();
                        if (line == null) {
                            break;
                        }
                        builder.append(line).append("\n");
                    }
                    in.close();
                    data = builder.toString();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                return null;
            }
            return data;
        }

        protected void onPreExecute() {
        }

        protected void onPostExecute(String result) {
            if (result != null) {
                Gson gson = new Gson();
                // Same key rewrite as for the first page.
                this.feed = gson.fromJson(result.replaceAll("owner.username", "ownerusername"), DailyRelatedFeedItem.class);
                List<RelatedDAtalistitem> items = this.feed.getItem();
                for (int i = 0; i < items.size(); i++) {
                    RelatedDAtalistitem item = items.get(i);
                    DailyRelatedVideoDataListitem playlistItem = new DailyRelatedVideoDataListitem(item.getduration(), item.getowner(), item.getthumbnail_360_url(), item.getownerusername(), item.getviews_total(), item.getid(), item.gettitle());
                    playlistVideoList.add(playlistItem);
                    loadedCount++;
                }
                // The same full-page rule decides whether the load-more callback will request yet
                // another page.
                if (loadedCount == 100) {
                    pageNumber++;
                }
                adapter.notifyDataSetChanged();
                // Reached only after a successful fetch; on a failed request the adapter is
                // neither notified nor reset.
                adapter.resetLoading();
            }
        }
    }
}
