/*
 * Shows the title, like and dislike counts, view count, description and channel of the video whose
 * id is in AppConstants.videoId, fetched from the YouTube Data API videos endpoint. onCreateView
 * shows a progress dialog, looks up the views and starts VideoDetailLoadTask. The task downloads
 * the JSON in the background, then on the main thread hides the dialog and fills the views. It
 * also keeps the thumbnail URL for the channel click and writes the video's duration into
 * AppConstants.videoDuration. Tapping the channel title opens ChannelActivity with values read
 * back from the filled views.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.ChannelActivity;
import com.talletra.earn1000dollardaily.Data.Classes.Items;
import com.talletra.earn1000dollardaily.Data.Models.VideoDetaildataFeeditem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;

public class VideoDetailFragment extends Fragment {
    View rootView;
    private ProgressDialog progressDialog;
    public TextView titleView;
    public TextView likeCountView;
    public TextView dislikeCountView;
    public TextView viewCountView;
    public TextView descriptionView;
    public ImageView likeIcon;
    public ImageView dislikeIcon;
    public TextView channelTitleView;
    public TextView channelIdView;

    public String thumbnailUrl, url;

    public LinearLayout channelLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.videodetail_channel_homefragment, container, false);
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        // Not cancelable, so the dialog stays until showDetail hides it, and that happens on a
        // failed request too.
        progressDialog.setCancelable(false);

        if (!progressDialog.isShowing())
            progressDialog.show();

        titleView = (TextView) rootView.findViewById(R.id.title_vid);
        likeCountView = (TextView) rootView.findViewById(R.id.like_count);
        dislikeCountView = (TextView) rootView.findViewById(R.id.dlike_count);
        viewCountView = (TextView) rootView.findViewById(R.id.view_count);
        descriptionView = (TextView) rootView.findViewById(R.id.desc_text);
        channelTitleView = (TextView) rootView.findViewById(R.id.channel_title);
        channelIdView = (TextView) rootView.findViewById(R.id.channel_id_data);
        likeIcon = (ImageView) rootView.findViewById(R.id.img_like);
        dislikeIcon = (ImageView) rootView.findViewById(R.id.img_dislike);
        channelLayout = (LinearLayout)rootView.findViewById(R.id.ll_channel);
        // The extras are read from the TextViews at click time; before the response arrives they
        // hold whatever the layout shows, and thumb is null.
        channelTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                intent.putExtra("channelID", channelIdView.getText().toString());
                intent.putExtra("channelTitle", channelTitleView.getText().toString());
                intent.putExtra("desc", descriptionView.getText().toString());
                intent.putExtra("thumb", thumbnailUrl);
                startActivity(intent);

            }
        });



        // Requests the snippet, contentDetails, statistics and status parts for one id;
        // AppConstants.videoId is read now, when the view is created.
        url = ApiConfig.youtubeRoot + "/youtube/v3/videos?id=" + AppConstants.videoId + "&key=" + ApiConfig.apiKey + "&part=snippet,contentDetails,statistics,status";
        new VideoDetailLoadTask().execute(new String[]{url});


        return rootView;
    }

    /**
     * to load detail of selected video
     */
    class VideoDetailLoadTask extends AsyncTask {

        public VideoDetaildataFeeditem videoDetail;


        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast holds because the task is only started with a one-element String array.
            return fetchJson((String[]) params);
        }

        /**
         * Returns the whole body as one string, or logs and returns null on any exception,
         * including an error status that makes getInputStream throw.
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
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            showDetail((String) result);

        }

        public void showDetail(final String json) {
            // hide() keeps the dialog object, which onDestroy dismisses later.
            progressDialog.hide();
            // On a failed request the views keep their layout contents and the channel row keeps
            // its layout visibility.
            if (json != null) {
                channelLayout.setVisibility(View.VISIBLE);
                likeIcon.setImageResource(R.drawable.ic_like);
                dislikeIcon.setImageResource(R.drawable.ic_dislike);
                Gson gson = new Gson();
                videoDetail = gson.fromJson(json, VideoDetaildataFeeditem.class);
                List<Items> items = videoDetail.getItem();


                // One id yields one item; if several came back, every pass overwrites the same
                // views, so the last item would be shown.
                for (int i = 0; i < items.size(); i++) {
                    final Items videoDetailData = items.get(i);

                    titleView.setText(videoDetailData.getsnippet().gettitle());
                    // The counts arrive as strings and are shown as given; only the view count is
                    // formatted below.
                    dislikeCountView.setText(videoDetailData.getstatistics().getdislikeCount());
                    descriptionView.setText(videoDetailData.getsnippet().getdescription());
                    likeCountView.setText(videoDetailData.getstatistics().getlikeCount());
                    channelTitleView.setText(videoDetailData.getsnippet().getchannelTitle());
                    channelIdView.setText(videoDetailData.getsnippet().getchannelId());
                 thumbnailUrl= videoDetailData.getsnippet().getthumbnails().getdefualtimage().getthumimage();
                    // A shared static set from this response; nothing in this file reads it.
                    AppConstants.videoDuration= videoDetailData.getContent().getduration();

                    // Parses the view-count string and groups its digits with the locale's
                    // separator: with commas, "1234567" becomes "1,234,567" and the text shown is
                    // "1,234,567 views".
                    long views = Long.valueOf(videoDetailData.getstatistics().getviewCount());

                    DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

                    String formattedViews = decimalFormat.format(views);
                    Log.e("**************", "GGGGGGGGGGGGG" + videoDetailData.getstatistics().getviewCount());

                    viewCountView.setText(formattedViews + " views");


                }


            }

        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here releases the dialog's window along with the fragment, whether or not it
        // is still showing.
        progressDialog.dismiss();
    }
}
