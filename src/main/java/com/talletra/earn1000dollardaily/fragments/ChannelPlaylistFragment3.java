/*
 * Shows a channel's playlists from the YouTube Data API playlists endpoint in a RecyclerView, one
 * page at a time. onCreateView starts FirstPlaylistPageTask, which downloads the JSON on a worker
 * thread, parses it with Gson on the main thread and builds the adapter over channelPlaylists. The
 * adapter's load-more callback shows a null placeholder row, waits five seconds, removes it and,
 * while a page token is held, starts NextPlaylistPageTask with a pageToken URL. Both tasks share
 * channelPlaylists, nextPlaylistPageToken, adapter and progressBar with the fragment. Later pages
 * rely on the adapter that the first page created.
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

import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.Data.Models.FeedItemTrading;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.adapter.ChannelVideoPlaylistAdapter;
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
 * Lists a channel's playlists into the fragment's own channelPlaylists list. The first page
 * is loaded on view creation and further pages are loaded when the adapter asks for more.
 */
public class ChannelPlaylistFragment3 extends Fragment{
/**
 * This screen's own channel, rows and next page, which the screens that it opens leave alone.
 */
private final String channelId = AppConstants.channelId;
/**
 * Backing list handed to the adapter; a null entry is the temporary loading row added by the
 * load-more callback.
 */
private List<RelatedVideoDataListitem> channelPlaylists;
/**
 * Token from the latest parsed page with at least one item; when it is null, no further page is
 * requested.
 */
private String nextPlaylistPageToken;
/**
 * Built once from the channel id when the fragment is constructed; the load-more path overwrites
 * it with the same query plus a pageToken parameter.
 */
public String playlistUrl = ApiConfig.youtubeRoot + "/youtube/v3/playlists?part=snippet&channelId="
        +channelId+"&key="+ApiConfig.apiKey;
private RecyclerView recyclerView;
private ChannelVideoPlaylistAdapter adapter;
private ProgressBar progressBar;


View rootView;


    public ChannelPlaylistFragment3 () {

    }

    /**
     * Requests a banner ad, sets up a vertical list and starts the first download while the
     * progress bar shows. channelPlaylists is created after execute is called, yet before the
     * result is used, because onPostExecute is delivered on the main thread only after this method
     * has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video_list_channel, container, false);
        AdView adView=(AdView)rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        recyclerView= (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressBar.setVisibility(View.VISIBLE);
      //  from here we start first time download list of video
        new FirstPlaylistPageTask().execute(new String[]{playlistUrl});

        // initialize list
        channelPlaylists = new ArrayList<>();

        return rootView;
    }


    /**
     * Raw AsyncTask: the URL arrives as Object[] and is cast back to String[], and the body comes
     * back as an Object that is cast to String.
     */
    class FirstPlaylistPageTask extends AsyncTask {



        /**
         * Reads the whole response body line by line, adding a newline after each line. Any
         * failure is logged and yields null, including the IOException that HttpURLConnection
         * throws from getInputStream for an error status. The connection is disconnected in
         * finally whether or not the read succeeded.
         */
        public String download(String... strings) {
            String result = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                try {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    reader.close();
                    result = stringBuilder.toString();

                } finally {
                    con.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
            return result;
        }

        /**
         * Last parsed page, kept on the task instance.
         */
        public FeedItemTrading response;

        /**
         * With null JSON only the progress bar is hidden, and no adapter is attached. Each item
         * needs a snippet with thumbnails or the getter chain throws.
         */
        public void showFirstPage(String json) {
            progressBar.setVisibility(View.GONE);
            if (json != null) {
                Gson gson = new Gson();
                response = gson.fromJson(json, FeedItemTrading.class);

                List<FeedItemTrading.ItemData> items = response.getItem();
                for (int i = 0; i < items.size(); i++) {
                    FeedItemTrading.ItemData data = items.get(i);
                   // The token is the same for every item of a page but is reassigned on each
                   // pass, so a page with no items leaves the previous token in place.
                   nextPlaylistPageToken = response.getnextPageToken();


                    // One row per playlist: the playlist id plus snippet fields, with the
                    // default-size thumbnail URL.
                    RelatedVideoDataListitem channelVideoPlaylistListitem = new RelatedVideoDataListitem(data.getid(), data.getsnippet().getdescription()
                            , data.getsnippet().getpublishedAt()
                            , data.getsnippet().getchannelId()
                            , data.getsnippet().gettitle()
                            , data.getsnippet().getchannelTitle()
                            , data.getsnippet().getthumbnails().getdefualtimage().getthumimage());
                    channelPlaylists.add(channelVideoPlaylistListitem);
                }

                // The adapter wraps the same list object, so rows appended later by
                // NextPlaylistPageTask reach it without building a new adapter.
                adapter = new ChannelVideoPlaylistAdapter(getActivity(), channelPlaylists, recyclerView);
                recyclerView.setAdapter(adapter);
                // Runs when the adapter asks for more rows; the five-second delay keeps the
                // loading row visible before the next request starts.
                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {
                            // A null entry marks the loading row. With 20 rows it lands at index
                            // 20 and the size becomes 21.
                            channelPlaylists.add(null);
                            adapter.notifyItemInserted(channelPlaylists.size() - 1);
                            // A Handler made with no looper argument binds to the looper of the
                            // thread calling onDone, and the delayed work runs there.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //   remove progress item
                                        channelPlaylists.remove(channelPlaylists.size() - 1);
                                        // After the removal the size is back to 20, which is the
                                        // index the null row held.
                                        adapter.notifyItemRemoved(channelPlaylists.size());
                                        // Without a token nothing is requested, and resetLoading
                                        // is not reached on this path.
                                        if (nextPlaylistPageToken != null) {
                                             playlistUrl = ApiConfig.youtubeRoot + "/youtube/v3/playlists?part=snippet&channelId="
                                                    +channelId+"&key="+ ApiConfig.apiKey+"&pageToken="+nextPlaylistPageToken;
                                            new NextPlaylistPageTask().execute(new String[]{playlistUrl});
                                        }

                                    } catch (Exception e) {
                                    }
                                }
                            }, 5000);
                        } catch (Exception e) {
                        }
                    }
                });
                // Refreshes every row once the listener is in place.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public Object doInBackground(Object[] urls) {
            // Runs on a worker thread; only the first element of urls is read.
            return download((String[]) urls);
        }

        @Override
        public void onPreExecute() {super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object finalData) {
            super.onPostExecute(finalData);
            // Runs on the main thread, where views may be touched; a null result means the
            // download failed.
            showFirstPage((String) finalData);
        }
    }


    // next page tasks download next page list video
    class NextPlaylistPageTask extends AsyncTask{
        public String download(String... strings) {
            String result = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                try {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    reader.close();
                    result = stringBuilder.toString();

                } finally {
                    con.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
            return result;
        }

        public FeedItemTrading response;

        /**
         * Appends to the same list the adapter was built on, tells the adapter, and then hides the
         * progress bar. Null JSON adds nothing, and the next scroll asks for that page again.
         */
        public void appendItems(String json) {
            if (json != null) {
                Gson gson = new Gson();
                response = gson.fromJson(json, FeedItemTrading.class);
                // Logs the number of items on the fetched page at error level.
                Log.e("smpl item length", String.valueOf(response.getItem().size()));

                List<FeedItemTrading.ItemData> items = response.getItem();
                for (int i = 0; i < items.size(); i++) {
                    FeedItemTrading.ItemData data = items.get(i);
                    nextPlaylistPageToken = response.getnextPageToken();

                    RelatedVideoDataListitem channelVideoPlaylistListitem = new RelatedVideoDataListitem(data.getid(), data.getsnippet().getdescription()
                            , data.getsnippet().getpublishedAt()
                            , data.getsnippet().getchannelId()
                            , data.getsnippet().gettitle()
                            , data.getsnippet().getchannelTitle()
                            , data.getsnippet().getthumbnails().getdefualtimage().getthumimage());
                    channelPlaylists.add(channelVideoPlaylistListitem);
                }
                // A single refresh after the whole page has been added.
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
            // Reached whether or not JSON arrived, so the adapter can ask for more again.
            adapter.resetLoading();
        }

        @Override
        public Object doInBackground(Object[] urls) {
            // Same worker-thread download as the first page, for the pageToken URL.
            return download((String[]) urls);
        }

        @Override
        public void onPreExecute() {super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object finalData) {
            super.onPostExecute(finalData);
            // Hands the body, or null on failure, to appendItems on the main thread.
            appendItems((String) finalData);
        }
    }

}
