/*
 * Holds the views of a playlist video row. A tap opens VideoPlaylistDetailActivity for the tapped
 * item, passing its video id and title. The item comes from the list the holder was given, indexed
 * by the adapter position at tap time. That list therefore has to be the same list the adapter
 * binds from, or a tap would open the wrong video.
 */
package com.talletra.earn1000dollardaily.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.VideoPlaylistDetailActivity;
import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;

import java.util.List;

public class PlaylistVideoHolder  extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView channelTitle;
    private final Activity activity;
    /**
     * Shared with the adapter, so adapter positions index it directly.
     */
    private final List<RelatedVideoDataListitem> items;

    public PlaylistVideoHolder(View itemView, Activity activity, List<RelatedVideoDataListitem> items) {
        super(itemView);
        this.activity = activity;
        this.items = items;

        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = getAdapterPosition();
                // No position while the row is being removed or rebound: the tap does nothing.
                if (position == RecyclerView.NO_POSITION) return;
                // The position indexes the items that the adapter bound.
                RelatedVideoDataListitem itemOne = items.get(position);
                // Only the video id and title are passed. The screen receives nothing through
                // AppConstants from this row.
                Intent myIntent = new Intent(PlaylistVideoHolder.this.activity, VideoPlaylistDetailActivity.class);
                myIntent.putExtra("videoid", itemOne.getvideoId());
                myIntent.putExtra("videotitle", itemOne.gettitle());
                activity.startActivity(myIntent);
            }
        });
    }

}
