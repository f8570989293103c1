package com.talletra.earn1000dollardaily.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;

//this class will become the template for every item to be put in the target RecyclerView
public class VideoDurationHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView channelTitle;

    public TextView duration;

    /**
     * Views only, with binding and clicks left to the adapter. The layout must contain thumbnail,
     * title, channtitle and txtduration, or those fields stay null.
     */
    public VideoDurationHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);
        duration = (TextView) itemView.findViewById(R.id.txtduration);

    }

}
