/*
 * Caches the thumbnail, title, channel title, view count and duration views of one video row so an
 * adapter can fill them without repeated lookups. Unlike the other holders it sets no click
 * handling and keeps no activity or list.
 */
package com.talletra.earn1000dollardaily.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;

public class VideoItemHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title, channelTitle, viewCount,duration;


    public VideoItemHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);
        viewCount = (TextView) itemView.findViewById(R.id.Viewcount);
        // Null if the inflated layout has no R.id.txtduration.
        duration = (TextView) itemView.findViewById(R.id.txtduration);
    }
}
