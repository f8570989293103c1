/*
 * Shows a YouTube channel's description, subscriber and view counts and join date from the YouTube
 * Data API channels endpoint, asking for the snippet and statistics parts. onCreateView requests a
 * banner ad, hides the three content sections and starts an AsyncTask. The task's background step
 * downloads the JSON. Its main-thread step parses the JSON with Gson into ChannelFeedItemTrading,
 * fills the texts from the first returned item and shows the sections. A failed download or an
 * empty result leaves the sections hidden.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Data.Models.ChannelFeedItemTrading;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChannelVideoFragment extends Fragment {

    public TextView titleView;
    public TextView titleDescView;
    public TextView viewsCountView;
    public TextView subscribeView;
    public TextView timeDataView;

    public View statsLayout,detailLayout,extraLayout;

    /**
     * Fixed by the field initializer from AppConstants.channelId and the API key as they stand
     * when the fragment is created.
     */
    public String channelUrl = ApiConfig.youtubeRoot + "/youtube/v3/channels?id="
            + AppConstants.channelId
            + "&key=" + ApiConfig.apiKey
            +"&part=snippet,statistics";

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_channel_homefragment, container, false);

        AdView ads = (AdView)rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ads.loadAd(adRequest);

        titleView = (TextView) rootView.findViewById(R.id.title);
        titleDescView = (TextView) rootView.findViewById(R.id.title_desc);
        viewsCountView = (TextView) rootView.findViewById(R.id.viewscount);
        subscribeView = (TextView) rootView.findViewById(R.id.subscribe);
        timeDataView = (TextView) rootView.findViewById(R.id.timedata);

        statsLayout = rootView.findViewById(R.id.lay2);
        detailLayout = rootView.findViewById(R.id.lay3);
        extraLayout = rootView.findViewById(R.id.lay4);

        // Hidden until populate has data to show.
        statsLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);


        // Each view creation starts a fresh download.
        new ChannelInfoTask().execute(channelUrl);

        return rootView;
    }



    class ChannelInfoTask extends AsyncTask<String, Void, String> {

        /**
         * Kept on the task after parsing; nothing else in the fragment reads it.
         */
        public ChannelFeedItemTrading feed;

        @Override
        protected String doInBackground(String... urls) {
            return download(urls[0]);
        }


        @Override
        protected void onPostExecute(String jsonString) {
            populate(jsonString);
        }

        /**
         * Returns the body with a newline after each line, or null after any failure; the
         * exception is dropped without logging.
         */
        private String download(String... urls) {
            String line = "";
            StringBuilder builder = new StringBuilder();

            //Input stream
            BufferedReader in = null;

            //Url connection channel.
            HttpURLConnection ytubeConnection = null;

            //Read data from url.
            try {
                ytubeConnection = (HttpURLConnection) new URL(urls[0]).openConnection();
                in = new BufferedReader(
                        new InputStreamReader(ytubeConnection.getInputStream()));

                //Read and store the result line by line then return the entire string.

                while ((line = in.readLine()) != null) {
                    builder.append(line).append("\n");
                }

                in.close();

                // Returning from inside try still runs the finally block, so the connection is
                // disconnected on success too.
                return builder.toString();
            } catch (Exception e) {
            } finally {
                if (ytubeConnection != null) {
                    ytubeConnection.disconnect();
                }
            }
            return null;
        }

        private void populate(String data) {

            // A null download result leaves the screen unchanged, with the sections hidden.
            if (data != null) {
                //Convert string returned to customstype
                Gson gson = new Gson();

                //Get the full feed

                feed = gson.fromJson(data, ChannelFeedItemTrading.class);

                // An id that matches no channel gets no items, and the sections stay hidden as
                // after a failed download.
                if (feed.getItem() == null || feed.getItem().isEmpty()) {
                    return;
                }

                //Get yt chanel data.
                final ChannelFeedItemTrading.ItemData item = feed.getItem().get(0);

                // Both counts come from the statistics part; the description and date come from
                // the snippet part requested in channelUrl.
                final String viewCount = item.getstatistics().getviewCount();
                final String subscriberCount = item.getstatistics().getsubscriberCount();

                titleDescView.setText(item.getsnippet().getdescription());
                // The counts are shown as the API's raw strings, without digit grouping.
                subscribeView.setText(subscriberCount + " subscribers");
                viewsCountView.setText(viewCount + " Views");

                statsLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.VISIBLE);

                // The part before the first 'T' is the date of the publish timestamp; with no 'T'
                // the whole value is shown.
                String  publish[]  = item.getsnippet().getpublishedAt().split("T");

                timeDataView.setText("Joined " + publish[0]);
            }
        }
    }


}
