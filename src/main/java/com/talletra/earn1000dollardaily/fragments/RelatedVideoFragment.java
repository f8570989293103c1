/*
 * Shows a vertical list of videos related to one video, fetched from the YouTube Data API search
 * endpoint in pages of up to 50 results. onCreateView starts RelatedVideoLoadTask, which downloads
 * the first page off the main thread and turns each result into a RelatedVideoDataListitem in
 * relatedVideoList. Only after that does it create the adapter and register a load-more callback.
 * That callback shows a null loading row for five seconds, removes it, and starts
 * RelatedVideoPageTask with nextPageToken to append the next page to the same list. Both tasks
 * write nextPageToken, and the page task uses the adapter the first-page task created.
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
import com.talletra.earn1000dollardaily.adapter.RelatedVideoAdapter2;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RelatedVideoFragment extends Fragment {
    View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelatedVideoAdapter2 adapter;
    /**
     * This screen's own video, rows and next page, which the screens that it opens leave alone.
     */
    private final String videoId = AppConstants.videoId;
    /**
     * The one list object shared with the adapter; both tasks append to it, and while a page is
     * pending it holds one null entry at its end as the loading row.
     */
    private List<RelatedVideoDataListitem> relatedVideoList;
    /**
     * Null until a first page has been parsed, and while it stays null no further page is
     * requested.
     */
    private String nextPageToken;


    /**
     * Built once, when the fragment object is created, from the videoId captured at that moment;
     * the load-more callback later overwrites it with the same query plus a pageToken.
     */
    public String url=ApiConfig.youtubeRoot + "/youtube/v3/search?part=snippet&relatedToVideoId="+ videoId +"&type=video&border=date&maxResults=50&key=" + ApiConfig.apiKey;

    @Override
    public View onCreateView(final LayoutInflater inflaterObj, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflaterObj.inflate(R.layout.fragment_video_list_related, container, false);
        progressBar = (ProgressBar)  rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Created before the task starts, because showVideos fills this list and then hands it to
        // the adapter.
        relatedVideoList =new ArrayList<>();

        progressBar.setVisibility(View.VISIBLE);
        // No adapter exists yet; it is made in showVideos once the first page arrives, so no
        // load-more can fire before then.
        new RelatedVideoLoadTask().execute(new String[]{url});


        return  rootView;
    }

    /**
     * to load list of next page videos
     */
    class RelatedVideoPageTask extends AsyncTask {

        public SearcVideoTrading relatedVideos;

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast to String[] holds because both tasks are only started with a one-element
            // String array holding the URL.
            return fetchJson((String[]) params);
        }

        /**
         * Reads the whole body line by line, adding a newline after each, and returns it as one
         * string; any exception, including an error status that makes getInputStream throw, is
         * logged and yields null.
         */
        public String fetchJson(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
                    // Runs whether the read finished or threw, so the connection is released
                    // either way.
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            // Runs on the main thread, so changing the shared list and notifying the adapter here
            // cannot overlap with the RecyclerView's own use of them.
            appendVideos((String) result);

        }

        public void appendVideos(final String json) {
            if (json != null) {

                Gson gson = new Gson();
                relatedVideos = gson.fromJson(json, SearcVideoTrading.class);
                Log.e("smpl item length", String.valueOf(relatedVideos.getItem().size()));
                List<SearcVideoTrading.ItemData> relatedVideosList = relatedVideos.getItem();


                for (int i = 0; i < relatedVideosList.size(); i++) {
                    final SearcVideoTrading.ItemData homerecentitem = relatedVideosList.get(i);
                    // Read again for each item, so after the loop it holds this response's token;
                    // a response with no items leaves the previous token in place.
                    nextPageToken = relatedVideos.getnextPageToken();

                    String videoid = homerecentitem.getid().getvideoId();
                    String playlistID = homerecentitem.getid().getplaylistId();
                    // Each row carries exactly one real id: for a video result the playlist id is
                    // replaced by this marker string, otherwise the video id is.
                    String dummy="Sampletest";
                    if (videoid!=null)
                    {
                        playlistID=dummy;
                    }else {
                        videoid=dummy;
                    }


                    // The thumbnail is the default-size image URL from the snippet, and the
                    // playlist id is the last argument.
                    RelatedVideoDataListitem relatedVideo = new RelatedVideoDataListitem(
                            videoid,
                            homerecentitem.getsnippet().getdescription(),
                            homerecentitem.getsnippet().getpublishedAt(),
                            homerecentitem.getsnippet().getchannelId(),
                            homerecentitem.getsnippet().gettitle(),
                            homerecentitem.getsnippet().getchannelTitle(),
                            homerecentitem.getsnippet().getthumbnails().getdefualtimage().getthumimage(),playlistID
                    );


                    relatedVideoList.add(relatedVideo);


                    // Called once per appended row, so a full page of 50 results notifies the
                    // adapter 50 times.
                    adapter.notifyDataSetChanged();

                }


            }
            // After a failed page too, so the next scroll asks for that page again.
            adapter.resetLoading();
        }


    }

    /**
     * to load the first page of related videos
     */
    class RelatedVideoLoadTask extends AsyncTask {

        public SearcVideoTrading relatedVideos;

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] params) {
            return fetchJson((String[]) params);
        }

      public String fetchJson(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            showVideos((String) result);

        }


        public void showVideos(final String json) {
            // Hidden on a failed request too, which shows no list.
            progressBar.setVisibility(View.GONE);
            // With a null body no adapter is ever created, so this screen stays empty and never
            // asks for more pages.
            if (json != null) {

                Gson gson = new Gson();
                relatedVideos = gson.fromJson(json, SearcVideoTrading.class);
                Log.e("smpl item length", String.valueOf(relatedVideos.getItem().size()));
                List<SearcVideoTrading.ItemData> relatedVideosList = relatedVideos.getItem();

                for (int i = 0; i < relatedVideosList.size(); i++) {
                    final SearcVideoTrading.ItemData homerecentitem = relatedVideosList.get(i);
                    // Same rule as in the page task: the token ends up as this response's, unless
                    // it had no items.
                    nextPageToken= relatedVideos.getnextPageToken();

                    String videoid = homerecentitem.getid().getvideoId();
                    String playlistID = homerecentitem.getid().getplaylistId();
                    String dummy="Sampletest";
                    if (videoid!=null)
                    {
                        playlistID=dummy;
                    }else {
                        videoid=dummy;
                    }

                    RelatedVideoDataListitem relatedVideo = new RelatedVideoDataListitem(
                            videoid,
                            homerecentitem.getsnippet().getdescription(),
                            homerecentitem.getsnippet().getpublishedAt(),
                            homerecentitem.getsnippet().getchannelId(),
                            homerecentitem.getsnippet().gettitle(),
                            homerecentitem.getsnippet().getchannelTitle(),
                            homerecentitem.getsnippet().getthumbnails().getdefualtimage().getthumimage(),playlistID
                    );


                    relatedVideoList.add(relatedVideo);

                }

                // The adapter gets this same list object, so rows the page task appends later show
                // through it without a new adapter.
                adapter = new RelatedVideoAdapter2(getActivity(), relatedVideoList, recyclerView);
                recyclerView.setAdapter(adapter);
                // onDone does no network work itself; it only schedules the next page request.
                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {
                            // placeholder item for the loading row
                            relatedVideoList.add(null);
                            // size() - 1 is the index of the null row just appended.
                            adapter.notifyItemInserted(relatedVideoList.size() - 1);

                            // The Handler posts to the looper of the thread that calls onDone, and
                            // run() executes there five seconds later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // remove the placeholder item
                                    relatedVideoList.remove(relatedVideoList.size() - 1);
                                    // After the last entry is removed, size() equals its former
                                    // index: with 51 entries the placeholder at index 50 goes,
                                    // size becomes 50, and item 50 is reported removed.
                                    adapter.notifyItemRemoved(relatedVideoList.size());
                                    // The loading row is removed whether or not another page is
                                    // requested.
                                    if (nextPageToken != null) {
                                        // The stored url field now holds this page URL in place of
                                        // the first-page one.
                                        url = ApiConfig.youtubeRoot + "/youtube/v3/search?part=snippet&relatedToVideoId=" + videoId
                                                + "&type=video&pageToken=" + nextPageToken
                                                + "&border=date&maxResults=50&key=" + ApiConfig.apiKey;
                                        new RelatedVideoPageTask().execute(new String[]{url});
                                    }
                                }
                            }, 5000); //Delay 5 seconds

                        } catch (Exception perror) {
                        }
                    }
                });
                adapter.notifyDataSetChanged();


            }
        }




    }



}
