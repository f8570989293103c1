/*
 * Shows a YouTube playlist. The player loads the playlist whose id arrives as the "videoid" extra,
 * and a RecyclerView lists that playlist's items, fetched from the YouTube Data API playlistItems
 * endpoint 50 at a time. PlaylistLoadTask downloads the first page on a background thread, fills
 * channelVideoItems, builds the adapter over that list and registers the load-more callback. Each
 * load-more call shows a null placeholder row for five seconds and then removes it. If
 * nextPageToken is non-null, it then starts NextPageLoadTask, which appends to the same list,
 * updates the token and calls finishLoading on the adapter.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.Data.Models.VideoPlaylistDetaildataFeeditem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.adapter.ChannelVideoAdapter2;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class VideoPlaylistDetailActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Used only to initialize the player; the feed URLs read ApiConfig.apiKey directly, which is
     * the same value.
     */
    public static final String youtubeApiKey = ApiConfig.apiKey;

    private RecyclerView recyclerView;
    private ChannelVideoAdapter2 adapter;
    public TextView likeCountView, dislikeCountView, viewCountView, titleView, descView;
    public String playlistId;
    public String playlistUrl;
    /**
     * This screen's own rows and next page, which the screens that it opens leave alone.
     */
    private List<RelatedVideoDataListitem> channelVideoItems;
    /**
     * Token for the page after the last one loaded. The load-more callback reads it to build the
     * next URL, and a null value means no further request is made.
     */
    private String nextPageToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplaylist_detail);


        // The "videoid" extra holds a playlist id here, and that id feeds both the player and the
        // feed URL.
        playlistId = getIntent().getExtras().getString("videoid");
        getIntent().getExtras().getString("videotitle");
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);
        // Initialization finishes later, and its result comes back through onInitializationSuccess
        // or onInitializationFailure on this activity.
        youTubePlayerView.initialize(youtubeApiKey, this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_playlist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager( getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        titleView = (TextView) findViewById(R.id.title_vid);
        likeCountView = (TextView) findViewById(R.id.like_count);
        dislikeCountView = (TextView) findViewById(R.id.dlike_count);
        viewCountView = (TextView) findViewById(R.id.view_count);
        descView = (TextView) findViewById(R.id.desc_text);

        // Starts this playlist from an empty list. Both load tasks and the adapter share this
        // screen's list.
        channelVideoItems = new ArrayList<>();

        // First-page request: it has no pageToken, so the API returns the first 50 items and, when
        // more exist, a nextPageToken.
        playlistUrl = ApiConfig.youtubeRoot + "/youtube/v3/playlistItems?" +
                "part=snippet&maxResults=50&playlistId=" +
                playlistId + "&key=" + ApiConfig.apiKey;
        new PlaylistLoadTask().execute(new String[]{playlistUrl});

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // A player that restored its own state keeps its position, so only a fresh player loads
        // the playlist.
        if (!wasRestored) {
            youTubePlayer.loadPlaylist(playlistId);
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }


    /**
     * Fetches the first page and builds the adapter over channelVideoItems. It also
     * installs the load-more callback that requests each following page.
     */
    class PlaylistLoadTask extends AsyncTask {

        public VideoPlaylistDetaildataFeeditem feed;

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] params) {
            // execute was given a single String[], so params is that array and only its first URL
            // is fetched.
            String[] urls = (String[]) params;
            String jsonResponse = null;

            try {
                // getInputStream throws for an HTTP error status, so an error response ends in the
                // catch below as null rather than being parsed.
                HttpURLConnection connection =
                        (HttpURLConnection) new URL(urls[0]).openConnection();
                try {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined again with newlines, which the JSON parser ignores.
                        sb.append(line).append("\n");
                    }
                    reader.close();
                    jsonResponse = sb.toString();
                } finally {
                    // Runs whether reading succeeded or threw; in the second case the exception
                    // still reaches the outer catch.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL, is logged and handed to onPostExecute as
                // null.
                Log.e("ERROR", e.getMessage(), e);
                return null;
            }

            return jsonResponse;
        }

        @Override
        public void onPostExecute(Object jsonResponse) {
            // A null response skips parsing and adapter setup, so adapter stays null.
            if (jsonResponse != null) {
                feed = new Gson().fromJson((String)jsonResponse, VideoPlaylistDetaildataFeeditem.class);

                List<VideoPlaylistDetaildataFeeditem.ItemData> items = feed.getItem();

                for (int i = 0; i < items.size(); i++) {

                    VideoPlaylistDetaildataFeeditem.ItemData item = items.get(i);
                    item.getsnippet().getdescription();




                    try {
                        // Read once per item from the same feed, so each read gives the same
                        // value. A page with no items leaves the previous token in place.
                        nextPageToken = feed.getnextPageToken();
                        // Every snippet field used here, down to the default thumbnail, must be
                        // present. If one is missing, the call throws inside this try and only
                        // that item is dropped, so a page can add fewer than 50 rows.
                        RelatedVideoDataListitem list_item = new RelatedVideoDataListitem(item.getsnippet().getresourceId().getvideoId(), item.getsnippet().getdescription(), item.getsnippet().getpublishedAt(), item.getsnippet().getchannelId(), item.getsnippet().gettitle(), item.getsnippet().getchannelTitle(), item.getsnippet().getthumbnails().getdefualtimage().getthumimage());
                        channelVideoItems.add(list_item);



                    } catch (Exception ne) {

                    }
                }

                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
               // The adapter is given channelVideoItems itself. Later pages and the placeholder
               // row change this same list and then notify the adapter.
               adapter = new ChannelVideoAdapter2(VideoPlaylistDetailActivity.this, channelVideoItems, recyclerView);
                recyclerView.setAdapter(adapter);




            }

            //Set an listener to recyclerview to detect last item view

            try {
                // If the first fetch failed, adapter is null here, so this call throws. The catch
                // below then leaves the screen with no rows and no load-more callback.
                adapter.setOnLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {
                            // The null entry is the loading row and sits at the last index. For
                            // example, after a first page of 50 items it goes at index 50, making
                            // the size 51.
                            channelVideoItems.add(null);
                            adapter.notifyItemInserted(channelVideoItems.size() - 1);

                            //Load more data for reyclerview
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //Remove loading item
                                    channelVideoItems.remove(channelVideoItems.size() - 1);
                                    // After the removal the size equals the index the placeholder
                                    // held, e.g. 50, so that is the position reported as removed.
                                    adapter.notifyItemRemoved(channelVideoItems.size());

                                    //Load data
                                    if (nextPageToken != null) {

                                        // Same request as the first page, plus a pageToken that
                                        // selects the following page of 50.
                                        playlistUrl = ApiConfig.youtubeRoot + "/youtube/v3/playlistItems?" +
                                                "part=snippet&maxResults=50&playlistId=" +
                                                playlistId + "&pageToken=" + nextPageToken +
                                                "&key=" + ApiConfig.apiKey;
                                        // The task is started from this branch only, and
                                        // finishLoading is reached through it.
                                        new NextPageLoadTask().execute(new String[]{playlistUrl});
                                    }
                                }
                            }, 5000);
                        }
                        catch (Exception e){

                        }
                    }
                });
             }
            catch (Exception e){

           }

        }


    }


    /**
     * Fetches one later page with the same download steps as PlaylistLoadTask, then appends its
     * items to the shared list instead of building a new adapter.
     */
    class NextPageLoadTask extends AsyncTask {

        public VideoPlaylistDetaildataFeeditem feed;

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            String jsonResponse = null;

            try {
                HttpURLConnection connection =
                        (HttpURLConnection) new URL(urls[0]).openConnection();
                try {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    reader.close();
                    jsonResponse = sb.toString();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                return null;
            }

            return jsonResponse;
        }

        @Override
        public void onPostExecute(Object jsonResponse) {
            if (jsonResponse != null) {
                feed = new Gson().fromJson((String)jsonResponse, VideoPlaylistDetaildataFeeditem.class);

                List<VideoPlaylistDetaildataFeeditem.ItemData> items = feed.getItem();

                for (int i = 0; i < items.size(); i++) {

                    VideoPlaylistDetaildataFeeditem.ItemData item = items.get(i);
                    item.getsnippet().getdescription();




                    // As on the first page, an item whose snippet lacks any of these fields (a
                    // private or deleted video has no thumbnails) is skipped.
                    try {
                        // The token is overwritten per item here too. A page that comes back empty
                        // leaves it unchanged, so the next scroll requests the same page.
                        nextPageToken = feed.getnextPageToken();
                        RelatedVideoDataListitem list_item = new RelatedVideoDataListitem(item.getsnippet().getresourceId().getvideoId(), item.getsnippet().getdescription(), item.getsnippet().getpublishedAt(), item.getsnippet().getchannelId(), item.getsnippet().gettitle(), item.getsnippet().getchannelTitle(), item.getsnippet().getthumbnails().getdefualtimage().getthumimage());
                        channelVideoItems.add(list_item);
                        Log.e("title",item.getsnippet().gettitle());
                        Log.e("desc",item.getsnippet().getdescription());
                        Log.e("channneltitle",item.getsnippet().getchannelTitle());
                    } catch (Exception ne) {

                    }
                }



                // Refreshes every row instead of reporting a range insert, which also shows the
                // rows appended above.
                adapter.notifyDataSetChanged();





            }
            // Called after the new items, if any, are in the list and the adapter has been
            // notified; after a failed page too, so the next scroll asks for that page again.
            adapter.finishLoading();


        }


    }

}
