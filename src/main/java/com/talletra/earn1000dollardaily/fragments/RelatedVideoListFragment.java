/*
 * Shows videos related to one video as a vertically paged list. onCreateView starts a first-page
 * task that downloads the JSON, builds the adapter and registers a load-more callback. When that
 * callback fires, a placeholder row shows for five seconds. Then, if the previous page came back
 * full, a next-page task fetches the following page and appends it to the same list. The tasks and
 * the callback share page, the number of the next page to ask for, and loadedCount, which counts
 * the rows of the last page and equals 100 when another page may exist.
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

import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedFeedItem;
import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.Data.Classes.RelatedDAtalistitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.adapter.DailyRelatedVideoAdapter;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows videos related to AppConstants.videoId in a vertical list. Pages of up to 100 come from
 * the Dailymotion API; the first page creates the adapter and later pages append to the
 * fragment's own list.
 */
public class RelatedVideoListFragment extends Fragment{

    View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * page starts at 1 and grows only after a page of exactly 100 rows. loadedCount is reset to 0
     * just before each next-page request, so it counts only that page's rows.
     */
    public int page = 1,loadedCount=0;
    /**
     * This screen's own video and rows, which the screens that it opens leave alone.
     */
    private final String videoId = AppConstants.videoId;
    private List<DailyRelatedVideoDataListitem> dailyRelatedVideoList;
    /**
     * Built once with the starting page 1 when the fragment is constructed; the load-more callback
     * rebuilds it with the current page for later requests.
     */
    public String pageUrl = ApiConfig.dailymotionRoot + "/video/"+ videoId+"/related?fields=duration,owner," +
            "thumbnail_360_url,title,owner.username,views_total,id&page="+String.valueOf(page)+"&limit=100";


    private DailyRelatedVideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_list_related, container, false);

        progressBar=rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        progressBar.setVisibility(View.VISIBLE);
        // The task's onPostExecute runs on the main thread after this method returns, so the list
        // assigned below already exists by the time parseFeed adds to it.
        new RelatedVideoFirstPageTask().execute(new String[]{pageUrl});

        dailyRelatedVideoList =new ArrayList<>();

        return rootView;
    }



    //nextpage
    class RelatedVideoNextPageTask extends AsyncTask {

        public DailyRelatedFeedItem feed;

        /**
         * Reads the whole response body on the background thread, one line at a time with a
         * newline after each. Any failure, including an HTTP error status that makes
         * getInputStream throw, is logged and turns the result into null.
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
                // Renames the dotted owner.username key so Gson binds it to the ownerusername
                // field by name. The pattern is a regular expression applied to every match in the
                // body.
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
                    // Appends to the list the adapter already shows, so earlier rows stay and the
                    // new ones follow them.
                    dailyRelatedVideoList.add(listitem);
                    loadedCount = loadedCount+1;
                }

                // Only a page of exactly 100 rows moves page on. For example, 100 rows from page 2
                // sets page to 3, while 40 rows leaves it at 2 and loadedCount at 40, so later
                // scrolls fetch nothing more.
                if(loadedCount==100){
                    page = page+1;
                }


                adapter.notifyDataSetChanged();

            } else {
                // A failed page leaves the count full, so the next scroll asks for it again.
                loadedCount = 100;
            }
            // Lets the adapter call onDone again once the new rows are in.
            adapter.resetLoading();

        }

        @Override
        public Object doInBackground(Object[] params) {
            // The String[] given to execute arrives here unchanged, so the cast holds and
            // fetchBody reads its first element as the URL.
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
    class RelatedVideoFirstPageTask extends AsyncTask {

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


        /**
         * On success, fills the list, hides the progress bar and only then creates the adapter and
         * its load-more callback, so both exist only once a first page has parsed.
         */
        public void parseFeed(String jsonString) {

            if (jsonString != null) {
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
                    dailyRelatedVideoList.add(listitem);
                    loadedCount = loadedCount+1;
                }

                // Same full-page rule as the next-page task: a first page of 100 rows sets page to
                // 2 for the first scroll request.
                if(loadedCount==100){
                    page = page+1;
                }

                progressBar.setVisibility(View.GONE);
                adapter = new DailyRelatedVideoAdapter(getActivity(), dailyRelatedVideoList, recyclerView);
                recyclerView.setAdapter(adapter);

                // Registered as the load-more listener; its work runs in two steps, a placeholder
                // row at once and the fetch decision 5000 ms later.
                adapter.setLoadMoreListener(new Callback() {
                    @Override
                    public void onDone() {
                        try {
                            // null entry shows the loading row
                            dailyRelatedVideoList.add(null);
                            adapter.notifyItemInserted(dailyRelatedVideoList.size() - 1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The placeholder is the last element, so removing index
                                    // size-1 drops it, and the reported position equals the new
                                    // size. With 100 rows plus the placeholder, index 100 is
                                    // removed and position 100 is reported.
                                    dailyRelatedVideoList.remove(dailyRelatedVideoList.size() - 1);
                                    adapter.notifyItemRemoved(dailyRelatedVideoList.size());

                                    // a full page means there may be more to load
                                    if(loadedCount==100){
                                        // Cleared before the request so the next parse counts only
                                        // its own rows. A callback arriving before that parse ends
                                        // finds 0 here and starts no second request.
                                        loadedCount = 0;
                                        pageUrl = ApiConfig.dailymotionRoot + "/video/"+ videoId+"/related?fields=duration,owner," +
                                                "thumbnail_360_url,title,owner.username,views_total,id&page="+String.valueOf(page)+"&limit=100";
                                        new RelatedVideoNextPageTask().execute(new String[]{pageUrl});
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
