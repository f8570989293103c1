/*
 * Lists one owner's videos as a vertically paged list with a banner ad above it. onCreateView
 * starts the ad load and a first-page task, which parses the JSON into userVideoList, creates the
 * adapter and registers a load-more callback. Each callback shows a placeholder row and waits five
 * seconds. If the last page held 100 rows, it then starts a next-page task that appends to the
 * same list. The tasks and the callback coordinate through page, the next page number to request,
 * and loadedCount, the row count of the latest page.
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

import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedFeedItem;
import com.talletra.earn1000dollardaily.Data.Classes.RelatedDAtalistitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.adapter.DailyDetailVideoAdapter;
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
 * Lists the videos of the owner in AppConstants.userId when the fragment is created, with a banner
 * ad above the list. Pages of up to 100 are appended to the fragment's own userVideoList, which the
 * adapter shows.
 */
public class UserVideoListFragment extends Fragment{

    View rootView;
   private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Both start for page 1. page advances only after a 100-row page, and loadedCount is set back
     * to 0 as each next-page request goes out.
     */
    public int page = 1,loadedCount=0;
    /**
     * This screen's own owner and rows, which the screens that it opens leave alone.
     */
    private final String userId = AppConstants.userId;
    private List<DailyRelatedVideoDataListitem> userVideoList;
    /**
     * Its page value is fixed at 1 when the field is initialized; the load-more callback builds
     * later URLs itself from the current page.
     */
    public String pageUrl = ApiConfig.dailymotionRoot + "/user/"+ userId+"/videos?fields=duration,owner," +
                                "thumbnail_360_url,title,owner.username,views_total,id&page="+String.valueOf(page)+"&limit=100";

    private DailyDetailVideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_list_related1, container, false);

        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is started on its own and does not hold up the list loading below.
        mAdView.loadAd(adRequest);


        progressBar=rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        progressBar.setVisibility(View.VISIBLE);
        // Runs before userVideoList is assigned below. That order is fine because parseFeed runs
        // from onPostExecute on the main thread only after this method has returned.
        new UserVideoFirstPageTask().execute(new String[]{pageUrl});

        userVideoList =new ArrayList<>();

        return rootView;
    }



    //nextpage
    class UserVideoNextPageTask extends AsyncTask {

        public DailyRelatedFeedItem feed;

        /**
         * Blocking read on the background thread that joins the body line by line with newlines.
         * An exception anywhere, such as a bad URL, no connection or an HTTP error status, yields
         * null after logging.
         */
        public String fetchBody(String... params) {
            String urlString = params[0]; // URL to call
            String resultToDisplay = "";
            try {
                URL url = new URL(urlString);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");

                    }
                    bufferedReader.close();
                    resultToDisplay = stringBuilder.toString();
                }
                finally {
                    // Disconnect runs whether the read finished or threw, before the outer catch
                    // handles the failure.
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);

                resultToDisplay = null;
            }
            return resultToDisplay;
        }


        public void parseFeed(String jsonString) {

            if (jsonString != null) {
                // The dotted key is rewritten to ownerusername so it binds to that field by name;
                // replaceAll treats the pattern as a regular expression.
                String data = jsonString.replaceAll("owner.username","ownerusername");

                // Convert data to POJO
                Gson gson = new Gson();
                feed=gson.fromJson(data, DailyRelatedFeedItem.class);

                List<RelatedDAtalistitem> itemList=feed.getItem();


                for(int i=0;i<itemList.size();i++){
                    RelatedDAtalistitem dataListitem= itemList.get(i);

                    DailyRelatedVideoDataListitem listitem = new DailyRelatedVideoDataListitem
                            (dataListitem.getduration(),dataListitem.getowner(),dataListitem.getthumbnail_360_url(),
                                    dataListitem.getownerusername(),dataListitem.getviews_total(),
                                    dataListitem.getid(),dataListitem.gettitle());
                    // Each parsed item is copied into a DailyRelatedVideoDataListitem and appended
                    // after the rows already on screen.
                    userVideoList.add(listitem);
                    loadedCount = loadedCount+1;
                }

                // If page 2 returns 100 rows, page becomes 3 for the next request. If it returns
                // 57, page stays at 2 and loadedCount at 57, so later callbacks show the
                // placeholder but request nothing.
                if(loadedCount==100){
                    page = page+1;
                }



                adapter.notifyDataSetChanged();

            } else {
                // A failed page leaves the count full, so the next scroll asks for it again.
                loadedCount = 100;
            }
            // Allows the next onDone once the appended rows are shown.
            adapter.resetLoading();

        }

        @Override
        public Object doInBackground(Object[] params) {
            return fetchBody((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {

            // Parse jsonString and update your adapter with new data
            parseFeed((String) result);
        }

        @Override
        public void onPreExecute() {

        }

    }



    //firstpage
    class UserVideoFirstPageTask extends AsyncTask {

        public DailyRelatedFeedItem feed;

        public String fetchBody(String... params) {
            String urlString = params[0]; // URL to call
            String resultToDisplay = "";
            try {
                URL url = new URL(urlString);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");

                    }
                    bufferedReader.close();
                    resultToDisplay = stringBuilder.toString();
                }
                finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);

                resultToDisplay = null;
            }
            return resultToDisplay;
        }


        public void parseFeed(String jsonString) {

            // Hidden on a failed first page too, which shows no list.
            progressBar.setVisibility(View.GONE);
            if (jsonString != null) {
                String data = jsonString.replaceAll("owner.username","ownerusername");

                // Convert data to POJO
                Gson gson = new Gson();
                    // Uses the same DailyRelatedFeedItem type as the related-video screen,
                    // matching the identical field list in the request URL.
                    feed=gson.fromJson(data, DailyRelatedFeedItem.class);

                List<RelatedDAtalistitem> itemList=feed.getItem();



                for(int i=0;i<itemList.size();i++){
                    RelatedDAtalistitem dataListitem= itemList.get(i);

                    DailyRelatedVideoDataListitem listitem = new DailyRelatedVideoDataListitem
                            (dataListitem.getduration(),dataListitem.getowner(),dataListitem.getthumbnail_360_url(),
                                    dataListitem.getownerusername(),dataListitem.getviews_total(),
                                    dataListitem.getid(),dataListitem.gettitle());
                    userVideoList.add(listitem);
                             loadedCount = loadedCount+1;
                }

                if(loadedCount==100){
                    page = page+1;
                }

                // The adapter is created only here, after a successful first page; the next-page
                // task calls it and relies on it existing.
                adapter = new DailyDetailVideoAdapter(getActivity(), userVideoList, recyclerView);
                recyclerView.setAdapter(adapter);

                // The listener's work is split into a placeholder row at once and the fetch
                // decision 5000 ms later.
                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {
                            // null entry shows the loading row
                            userVideoList.add(null);
                            adapter.notifyItemInserted(userVideoList.size() - 1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Removes the placeholder from the end and reports its old
                                    // index. With 100 rows plus the placeholder, the list drops to
                                    // 100 and position 100 is reported removed.
                                    userVideoList.remove(userVideoList.size() - 1);
                                    adapter.notifyItemRemoved(userVideoList.size());

                                    // a full page means there may be more to load
                                    if(loadedCount==100){
                                        // Zeroed before the request so the following parse counts
                                        // just the new page. Until that parse ends, another
                                        // callback finds 0 and starts no duplicate request.
                                        loadedCount = 0;
                                        // Uses page as already advanced by the last full parse,
                                        // such as page=2 after the first 100 rows.
                                        pageUrl = ApiConfig.dailymotionRoot + "/user/"+ userId+"/videos?fields=duration,owner," +
                                                "thumbnail_360_url,title,owner.username,views_total,id&page="+String.valueOf(page)+"&limit=100";
                                        new UserVideoNextPageTask().execute(new String[]{pageUrl});
                                    }
                                }
                            }, 5000);
                        } catch (Exception e) {
                        }
                    }
                });

                adapter.notifyDataSetChanged();

            }

        }

        @Override
        public Object doInBackground(Object[] params) {
            // The String[] given to execute reaches this Object[] parameter unchanged, which is
            // why the cast holds.
            return fetchBody((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {

            // Parse jsonString and update your adapter with new data
            parseFeed((String) result);
        }

        @Override
        public void onPreExecute() {

        }

    }


}
