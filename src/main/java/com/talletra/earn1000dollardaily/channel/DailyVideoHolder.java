/*
 * Holds the views of one related-video row and handles taps on it. A tap copies the tapped item's
 * fields into static AppConstants fields, flips AppConstants.dailyDetailFlag between "1" and "0",
 * and opens DailyVideoDetailNewActivity with the video id, owner id and title as extras. The
 * holder looks the item up by adapter position in the list it was given. That list must therefore
 * be the one the adapter binds from.
 */
package com.talletra.earn1000dollardaily.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;

import java.util.List;

//this class will become the template for every item to be put in the target RecyclerView
public class DailyVideoHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView channelTitle;
    public TextView viewCount;
    public TextView duration;
    /**
     * Used as the context for the intent and to start the detail screen.
     */
    private final Activity activity;
    /**
     * Shared with the adapter, so a position from getAdapterPosition indexes it directly.
     */
    private final List<DailyRelatedVideoDataListitem> items;

    public DailyVideoHolder(View itemView, Activity activity, List<DailyRelatedVideoDataListitem> items) {
        super(itemView);
        this.activity = activity;
        this.items = items;


        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);
        viewCount = (TextView) itemView.findViewById(R.id.Viewcount);
        duration = (TextView) itemView.findViewById(R.id.txtduration);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // A row tapped while the list is updated has no position yet; the tap then does
                // nothing.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position indexes the items that the adapter bound.
                DailyRelatedVideoDataListitem itemOne = items.get(position);

                // These statics are written before the launch and stay set after it, until the
                // next tap on a row overwrites them.
                AppConstants.title = itemOne.gettitle();
                AppConstants.dailyVideoId = itemOne.getid();
                AppConstants.thumbnailUrl = itemOne.getthumbnail_360_url();
                AppConstants.channelId =  itemOne.getowner();
                AppConstants.channelTitle = itemOne.getownerusername();
                AppConstants.dailyDuration = itemOne.getduration();
                AppConstants.publishedAt = itemOne.getviews_total();

                // The flag flips on each tap. A tap with "1" leaves "0", and the next tap leaves
                // "1" again. A null flag throws a NullPointerException here.
                if (AppConstants.dailyDetailFlag.equals("1")) {
                    AppConstants.dailyDetailFlag="0";
                    // Both branches start the same screen with the same three extras, so the only
                    // difference between them is the flag value left behind.
                    Intent myIntent = new Intent(DailyVideoHolder.this.activity, DailyVideoDetailNewActivity.class);

                    myIntent.putExtra("videoid", itemOne.getid());
                    myIntent.putExtra("Ownerid", itemOne.getowner());
                    myIntent.putExtra("videotitle", itemOne.gettitle());

                    activity.startActivity(myIntent);
                    } else {
                    AppConstants.dailyDetailFlag="1";
                    Intent myIntent = new Intent(DailyVideoHolder.this.activity, DailyVideoDetailNewActivity.class);

                    myIntent.putExtra("videoid", itemOne.getid());
                    myIntent.putExtra("Ownerid", itemOne.getowner());
                    myIntent.putExtra("videotitle", itemOne.gettitle());

                    activity.startActivity(myIntent);
                    }


            }
        });
    }

}
