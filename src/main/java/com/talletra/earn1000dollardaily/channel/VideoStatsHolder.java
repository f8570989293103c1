/*
 * Holds the thumbnail, title, channel-title, view-count and duration views of a video row. No
 * click handling is attached here. Each field is found by id in the inflated layout.
 */
package com.talletra.earn1000dollardaily.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;

//this class will become the template for every item to be put in the target RecyclerView
public class VideoStatsHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView channelTitle;
    public TextView viewCount;

    public TextView duration;

    public VideoStatsHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);
        viewCount = (TextView) itemView.findViewById(R.id.Viewcount);
        // findViewById returns null when the layout has no view with that id, so this field is
        // null for layouts without txtduration.
        duration = (TextView) itemView.findViewById(R.id.txtduration);

    }

}
