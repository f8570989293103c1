/*
 * Holds the views of a video row and handles taps on it. A tap first copies the tapped item's
 * fields into static AppConstants fields. It then opens the playlist screen if the video id is the
 * marker "Sampletest", or the video detail screen otherwise. The item comes from the list the
 * holder was given, indexed by the adapter position at tap time. Opening a video also sets
 * AppConstants.detailFlag to "1". That flag decides which screen RelatedVideoHolder opens next.
 */
package com.talletra.earn1000dollardaily.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Activity.VideoPlaylistDetailActivity;
import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;

import java.util.List;

//this class will become the template for every item to be put in the target RecyclerView
public class VideoRowHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView channelTitle;
    public TextView viewCount;

    private Activity activity;
    /**
     * Shared with the adapter, so adapter positions index it directly.
     */
    private List<RelatedVideoDataListitem> items;

    public VideoRowHolder(View itemView, Activity activity, List<RelatedVideoDataListitem> items) {
        super(itemView);
        this.activity = activity;
        this.items = items;

        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);
        viewCount = (TextView) itemView.findViewById(R.id.Viewcount);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // No position while the row is being removed or rebound: the tap does nothing.
                if (position == RecyclerView.NO_POSITION) return;
                // The position indexes the items that the adapter bound.
                RelatedVideoDataListitem itemOne = items.get(position);

                // These statics are written for both kinds of row, including playlist rows. They
                // keep their values after the screen opens, until the next tap overwrites them.
                AppConstants.videoId = itemOne.getvideoId();
                AppConstants.videoTitle = itemOne.gettitle();
                AppConstants.videoUrl = itemOne.geturl();
                AppConstants.channelTitle = itemOne.getchannelTitle();
                AppConstants.channelId = itemOne.getchannelId();
                AppConstants.publishedAt = itemOne.getpublishedAt();
                AppConstants.playlistId = itemOne.getplaylistid();
                AppConstants.videoDescription = itemOne.getdescription();

                // If a row's video id is "Sampletest", it opens as a playlist. A null video id
                // throws a NullPointerException here.
                if (itemOne.getvideoId().equals("Sampletest")) {
                    Intent myIntent = new Intent(VideoRowHolder.this.activity, VideoPlaylistDetailActivity.class);
                    // The playlist id is sent under the "videoid" key, so the playlist screen
                    // reads it as if it were a video id.
                    myIntent.putExtra("videoid", itemOne.getplaylistid());
                    myIntent.putExtra("videotitle", itemOne.gettitle());
                    activity.startActivity(myIntent);
                } else {
                    // After this, the next tap on a RelatedVideoHolder row opens
                    // VideoDetailActivityActivity and sets the flag back to "0".
                    AppConstants.detailFlag="1";
                    Intent myIntent = new Intent(VideoRowHolder.this.activity, VideoDetailActivity.class);
                    myIntent.putExtra("videoid", itemOne.getvideoId());
                    myIntent.putExtra("videotitle", itemOne.gettitle());
                    myIntent.putExtra("url", itemOne.geturl());
                    myIntent.putExtra("channelTitle", itemOne.getchannelTitle());
                    myIntent.putExtra("channelId", itemOne.getchannelId());
                    myIntent.putExtra("publishedAt", itemOne.getpublishedAt());
                    myIntent.putExtra("playlistid", itemOne.getplaylistid());
                    myIntent.putExtra("desc", itemOne.getdescription());
                    myIntent.putExtra("type", "Det");

                    activity.startActivity(myIntent);
                }

            }
        });
    }
}
