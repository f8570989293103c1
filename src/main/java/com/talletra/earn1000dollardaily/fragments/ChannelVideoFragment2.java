/*
 * Lists a channel's YouTube Data API search results, both videos and playlists, in a RecyclerView,
 * one page at a time. onCreateView starts FirstPageTask, which downloads on a worker thread,
 * parses the JSON with Gson and builds the adapter over channelVideos. Each result becomes a row
 * that carries either a video id or a playlist id, with the string "Sampletest" in the other slot.
 * The adapter's load-more callback shows a null placeholder row for five seconds, then, while
 * nextPageToken is non-null, starts NextPageTask with the same query plus a pageToken.
 * NextPageTask appends to the shared list and reuses the first page's adapter.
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
import com.talletra.earn1000dollardaily.Data.Classes.SearcVideoTrading;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.adapter.ChannelVideoAdapter;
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
 * Lists a channel's search results: the first page is loaded when the view is created, and later
 * pages are loaded when the adapter asks for more. All pages go into the fragment's own
 * channelVideos list.
 */
public class ChannelVideoFragment2 extends Fragment{

    /**
     * This screen's own channel, rows and next page, which the screens that it opens leave alone.
     */
    private final String channelId = AppConstants.channelId;
    /**
     * Backing list shared by the adapter and both tasks; a null entry is the temporary loading
     * row.
     */
    private List<RelatedVideoDataListitem> channelVideos;
    /**
     * Token from the latest page with at least one item; when it is null, load-more starts no
     * request.
     */
    private String nextPageToken;

    /**
     * Search query for up to 50 results per page; the load-more path reassigns it with a pageToken
     * appended.
     */
    private String searchUrl = ApiConfig.youtubeRoot + "/youtube/v3/search?key="
            + ApiConfig.apiKey
            + "&channelId=" + channelId + "&part=snippet,id&border=date&maxResults=50";
    private RecyclerView recyclerView;
    private ChannelVideoAdapter adapter;
    private ProgressBar progressBar;
    private View rootView;

    public ChannelVideoFragment2() {
    }

    /**
     * Requests a banner ad, sets up a vertical list and starts the first search while the progress
     * bar shows. The list is created after execute is called, but before it is used, because
     * onPostExecute runs on the main thread only after this method returns.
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
        //from here we start first time download list of video
        new FirstPageTask().execute(new String[]{searchUrl});

        // initialize list
        channelVideos = new ArrayList<>();

        return rootView;
    }


    /**
     * Raw AsyncTask: the URL travels as Object[] and is cast back to String[], and the result is
     * an Object that is cast to String.
     */
    class FirstPageTask extends AsyncTask{

        /**
         * Reads the full body line by line, adding a newline after each line. Any exception is
         * logged and gives null, including the IOException that getInputStream throws for an HTTP
         * error status. The connection is disconnected in finally on both paths.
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
        public SearcVideoTrading response;

        /**
         * With null JSON only the progress bar is hidden, and no adapter is set. Every item needs
         * an id, a snippet and thumbnails, or the getter chain throws.
         */
        public void showFirstPage(String json) {
            progressBar.setVisibility(View.GONE);
            if (json != null) {
                Gson gson = new Gson();
                response = gson.fromJson(json, SearcVideoTrading.class);
                List<SearcVideoTrading.ItemData> items = response.getItem();
                for (int i = 0; i < items.size(); i++) {
                    SearcVideoTrading.ItemData data = items.get(i);
                    // The token is the same for all items of a page and is reassigned on each
                    // pass, so an empty page keeps the older token.
                    nextPageToken = response.getnextPageToken();
                    // Which id is present decides the row kind. A video result keeps its videoId
                    // and gets "Sampletest" as videoPlaylist. A result with only a playlistId
                    // stores that id as videoPlaylist and gets "Sampletest" as videoId.
                    String videoId = data.getid().getvideoId();
                    String playlistId = data.getid().getplaylistId();
                    String videoPlaylist;
                    if (videoId != null) {
                        videoPlaylist = "Sampletest";
                    } else {
                        videoPlaylist = playlistId;
                        videoId = "Sampletest";
                    }
                    // The eight-argument form adds videoPlaylist after the thumbnail URL, so the
                    // adapter receives both ids.
                    RelatedVideoDataListitem channelVideoListitem = new RelatedVideoDataListitem(videoId, data.getsnippet().getdescription()
                            , data.getsnippet().getpublishedAt()
                            , data.getsnippet().getchannelId()
                            , data.getsnippet().gettitle()
                            , data.getsnippet().getchannelTitle()
                            , data.getsnippet().getthumbnails().getdefualtimage().getthumimage(),videoPlaylist);
                    channelVideos.add(channelVideoListitem);
                }

                // The adapter wraps this same list object, so rows appended later show through it.
                adapter = new ChannelVideoAdapter(getActivity(), channelVideos, recyclerView);
                recyclerView.setAdapter(adapter);
                // Called when the adapter wants more rows; the loading row stays for five seconds
                // before the next page is requested.
                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {
                            // With a full first page of 50 rows, the null row goes to index 50 and
                            // the size becomes 51.
                            channelVideos.add(null);
                            adapter.notifyItemInserted(channelVideos.size() - 1);
                            // A Handler with no looper argument binds to the looper of the thread
                            // calling onDone, and the Runnable runs there.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //   remove progress item
                                        channelVideos.remove(channelVideos.size() - 1);
                                        // After the removal the size is 50 again, the index the
                                        // null row occupied.
                                        adapter.notifyItemRemoved(channelVideos.size());
                                        // With a null token nothing is fetched, and resetLoading
                                        // is not reached on this path.
                                        if (nextPageToken != null) {
                                            searchUrl = ApiConfig.youtubeRoot + "/youtube/v3/search?key="
                                                    + ApiConfig.apiKey + "&channelId=" + channelId + "&part=snippet,id&border=date&maxResults=50&pageToken=" + nextPageToken;
                                            new NextPageTask().execute(new String[]{searchUrl});
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, 5000);
                        } catch (Exception e) {
                        }
                    }
                });
                // Refreshes every row after the listener is attached.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public Object doInBackground(Object[] urls) {
            // Runs on a worker thread; only the first URL is used.
            return download((String[]) urls);
        }

        @Override
        public void onPreExecute() {super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object finalData) {
            super.onPostExecute(finalData);
            // Runs on the main thread; a null result means the download failed.
            showFirstPage((String) finalData);
        }
    }


    // next page tasks download next page list video
    class NextPageTask extends AsyncTask{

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

        public SearcVideoTrading response;

        /**
         * Uses the adapter created by the first page. Every appended item triggers a full refresh.
         * Null JSON adds nothing, and the next scroll asks for that page again.
         */
        public void appendItems(String json) {
            if (json != null) {
                Gson gson = new Gson();
                response = gson.fromJson(json, SearcVideoTrading.class);
                // Logs the item count of the fetched page at error level.
                Log.e("smpl item length", String.valueOf(response.getItem().size()));

                List<SearcVideoTrading.ItemData> items = response.getItem();
                for (int i = 0; i < items.size(); i++) {
                    SearcVideoTrading.ItemData data = items.get(i);
                    nextPageToken = response.getnextPageToken();
                    // Same choice as on the first page: a video id when present, otherwise the
                    // playlist id, with "Sampletest" in the unused slot.
                    String videoId = data.getid().getvideoId();
                    String playlistId = data.getid().getplaylistId();
                    String videoPlaylist;
                    if (videoId != null) {
                        videoPlaylist = "Sampletest";
                    } else {
                        videoPlaylist = playlistId;
                        videoId = "Sampletest";
                    }


                    RelatedVideoDataListitem channelVideoListitem = new RelatedVideoDataListitem(
                            videoId, data.getsnippet().getdescription()
                            , data.getsnippet().getpublishedAt()
                            , data.getsnippet().getchannelId()
                            , data.getsnippet().gettitle()
                            , data.getsnippet().getchannelTitle()
                            , data.getsnippet().getthumbnails().getdefualtimage().getthumimage()
                            ,videoPlaylist);
                    channelVideos.add(channelVideoListitem);
                    // With a 50-item page, this refresh runs 50 times.
                    adapter.notifyDataSetChanged();
                }
            }
            // Reached for null JSON as well, so the adapter can ask for more again.
            adapter.resetLoading();

        }

        @Override
        public Object doInBackground(Object[] urls) {
            // Worker-thread download of the pageToken URL.
            return download((String[]) urls);
        }

        @Override
        public void onPreExecute() {super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object finalData) {
            super.onPostExecute(finalData);
            // Passes the body, or null on failure, to appendItems on the main thread.
            appendItems((String) finalData);
        }
    }
}
