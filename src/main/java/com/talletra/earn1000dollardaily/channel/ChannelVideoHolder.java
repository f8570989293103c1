package com.talletra.earn1000dollardaily.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;

//this class will become the template for every item to be put in the target RecyclerView
public class ChannelVideoHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView channelTitle;

    /**
     * Views only, with no click handling. The layout must provide thumbnail, title and channtitle,
     * or those fields stay null.
     */
    public ChannelVideoHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);


    }

}
