/*
 * Shows the details of one Dailymotion video and its owner. The query URL is fixed when the
 * fragment is constructed. onCreateView finds the views, hides the content, shows a spinner and
 * starts an AsyncTask. The task downloads the JSON off the main thread, then back on it renames
 * dotted keys, parses with Gson and fills title, description, owner avatar and name, and formatted
 * view and video counts. Tapping the owner card reads values from the hosting
 * DailyVideoDetailNewActivity and the texts on screen, then opens the channel screen.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Activity.Daily_ChannelActivity;
import com.talletra.earn1000dollardaily.Data.Classes.DailyDetailInfo;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class ChannelPlaylistFragment extends Fragment {
    View rootView;
    private ProgressBar progressBar;
    public ImageView thumbnail;
    public TextView titleView;
    public TextView timeDataView;
    public TextView viewCountView;
    public TextView ownerTitleView;
    public TextView totalVideosView;
    /**
     * Built by the field initializer from AppConstants.videoId as it is when the fragment object
     * is created, so a later change to the id does not reach this fragment. The fields list asks
     * for dotted owner keys, which populate renames before parsing.
     */
    public String videoUrl = ApiConfig.dailymotionRoot + "/video/" + AppConstants.videoId + "?fields=added_in_playlist_at,channel.id,channel.name,description,duration,id,published,title,views_total,owner.avatar_120_url,owner.username,owner.videos_total";
    public TextView descriptionView;
    public LinearLayout mainLayout;
    /** The video's views, from populate, which the card hands on to the owner's channel screen. */
    private String viewsTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detail_tab_video, container, false);
        AdView ads = (AdView)rootView.findViewById(R.id.adView);
        // The ad slot is hidden and no ad is requested here.
        ads.setVisibility(View.GONE);


        titleView = (TextView) rootView.findViewById(R.id.title_txt);
        timeDataView = (TextView) rootView.findViewById(R.id.timedata);
        viewCountView = (TextView) rootView.findViewById(R.id.viewcount);
        ownerTitleView = (TextView) rootView.findViewById(R.id.ownertitle);
        totalVideosView = (TextView) rootView.findViewById(R.id.total_videocount);
        descriptionView = (TextView) rootView.findViewById(R.id.title_desc);
        thumbnail = (ImageView)rootView.findViewById(R.id.thumbnail);
        mainLayout = (LinearLayout)rootView.findViewById(R.id.mainlay);
        LinearLayout ownerCard = (LinearLayout)rootView.findViewById(R.id.lay_click);

        ownerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(getActivity(), Daily_ChannelActivity.class);
                // The owner id, views, thumbnail, description and video count are handed over
                // through static AppConstants fields, not intent extras. They are this card's own
                // video screen's; the texts hold whatever the views show at the moment of the tap.
                DailyVideoDetailNewActivity screen = (DailyVideoDetailNewActivity) getActivity();
                AppConstants.userId = screen.ownerId;
                // Still null if the tap comes before a successful parse.
                AppConstants.viewsTotal = viewsTotal;
                AppConstants.thumbnailUrl = screen.thumbnailUrl;
                AppConstants.titleDescription = descriptionView.getText().toString();
                AppConstants.subscribeText = totalVideosView.getText().toString();
                intent.putExtra("channelTitle",ownerTitleView.getText().toString());
                getActivity().startActivity(intent);
            }
        });

        // Content stays hidden and the spinner visible until populate runs through.
        mainLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Runs again each time the view is created, such as after it is destroyed and rebuilt.
        new FetchVideoTask().execute(videoUrl);

        return rootView;
    }

    class FetchVideoTask extends AsyncTask<String, Void, String>{
        public DailyDetailInfo info;
        @Override
        protected String doInBackground(String... urls) {
            return download(urls[0]);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String jsonData) {

            // AsyncTask calls this on the main thread, so populate may touch the views directly.
            populate(jsonData);

        }

        private void populate(String jsonData){
            // A failed download gives null, leaving the spinner up and the content hidden.
            if(jsonData != null) {
                try {

                    // Turns dotted keys into dot-free ones, e.g. owner.username into
                    // ownerusername, before Gson maps them onto DailyDetailInfo. replaceAll reads
                    // its first argument as a regex, so each dot also matches any other character.
                    jsonData = jsonData.replaceAll("owner.videos_total", "ownervideos_total");

                    jsonData = jsonData.replaceAll("owner.username", "ownerusername");

                    jsonData = jsonData.replaceAll("owner.avatar_120_url", "owneravatar_120_url");

                    Gson gson = new Gson();

                    info = gson.fromJson(jsonData, DailyDetailInfo.class);

                    // "".equals(null) is false, so a missing title reveals the content as well;
                    // only an empty title keeps it hidden.
                    if(!"".equals(info.gettitle())){
                        mainLayout.setVisibility(View.VISIBLE);
                    }
                    titleView.setText(info.gettitle());

                    // Html.fromHtml turns markup into styled text and decodes entities; toString
                    // then drops the styling, leaving plain text.
                    descriptionView.setText(Html.fromHtml(info.getdescription()).toString());

                    // The time line is always left empty for this video.
                    timeDataView.setText("");


                    Glide.with(getActivity()).load(info.getowneravatar_120_url()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(thumbnail) {
                        @Override
                        public void onResourceReady(GlideDrawable bitmape, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(bitmape, glideAnimation);
                        }
                    });

                    ownerTitleView.setText(info.getownerusername());

                    // Handed on by a tap as the count the owner's channel screen shows and
                    // subscribes with.
                    viewsTotal = info.getviews_total();
                    // Long.valueOf throws on a non-numeric value. The catch below absorbs that
                    // before the spinner is hidden.
                    final long viewCount = Long.valueOf(viewsTotal);
                    // The pattern groups digits by threes with the locale's separator: 1234567
                    // becomes 1,234,567 in an English locale.
                    DecimalFormat viewsFormat = new DecimalFormat("#,###,###");
                    final String formattedViews = viewsFormat.format(viewCount);

                    viewCountView.setText(formattedViews + " Views");

                    final String vidCount = info.getownervideos_total();
                    // A count above Integer.MAX_VALUE, 2147483647, throws here and is caught
                    // below, like any non-numeric text.
                    final int videoCount = Integer.valueOf(vidCount);
                    DecimalFormat videosFormat = new DecimalFormat("#,###,###");
                    final String formattedVideos = videosFormat.format(videoCount);
                    totalVideosView.setText(formattedVideos + " Videos");


                    // Reached only when every step above succeeded. After any exception the
                    // spinner stays visible, even though the content may already be shown.
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }
        }

        /**
         * Returns the whole response body, or null after any failure, which is logged.
         */
        private String download(String... urls){
            //Input stream
            InputStream iStream = null;

            //Connection
            HttpURLConnection urlConnection = null;

            String jsonData = null;

            try{
                //Open the connection to the video url.
                URL url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                //Populate the stream.
                iStream = urlConnection.getInputStream();

                //Parse the stream to get the json data.
                BufferedReader reader = new BufferedReader(new InputStreamReader(iStream));

                StringBuilder result = new StringBuilder();
                String line = "";

                while((line = reader.readLine()) != null){
                    // Each line gets its newline back, since readLine strips it; the JSON parses
                    // the same either way.
                    result.append(line).append("\n");
                }

                reader.close();

                jsonData = result.toString();
            }catch (Exception e){
                Log.e("ERROR", e.getMessage(), e);
            }finally {
                // Runs on success and failure alike, releasing the connection.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return jsonData;
        }

    }
}
