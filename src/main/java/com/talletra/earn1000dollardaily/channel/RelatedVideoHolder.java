/*
 * Holds the views of a related-video row. A tap opens one of two video detail screens, switching
 * between them through the static AppConstants.detailFlag. Both screens receive the same extras
 * taken from the tapped item in the list the holder was given. That list is indexed by the adapter
 * position at tap time. The whole click path runs inside a try block, so a failed lookup or launch
 * ends silently.
 */
package com.talletra.earn1000dollardaily.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivityActivity;
import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;

import java.util.List;

public class RelatedVideoHolder   extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView channelTitle;
    public TextView viewCount;
    private final Activity activity;
    /**
     * Shared with the adapter, so adapter positions index it directly.
     */
    private final List<RelatedVideoDataListitem> items;

    public RelatedVideoHolder(View itemView, Activity activity, List<RelatedVideoDataListitem> items) {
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

                // Any exception in the lookup or launch is caught and the tap does nothing.
                // Examples are a position outside the adapter's items or a null
                // detailFlag.
                try {
                    // No NO_POSITION check is made. A position of -1 makes items.get throw
                    // IndexOutOfBoundsException, which the catch below absorbs.
                    int position = getAdapterPosition();
                    // The position indexes the adapter's own items.
                    RelatedVideoDataListitem itemOne = items.get(position);

                    // alternates between the two detail screens on each related-video click
                    if (AppConstants.detailFlag.equals("1")) {
                        // The flag "1" opens VideoDetailActivityActivity and sets the flag to "0".
                        // Any other value opens VideoDetailActivity and sets it to "1".
                        // VideoRowHolder sets the flag to "1" before it opens a video, so the
                        // first related tap after that goes to VideoDetailActivityActivity.
                        AppConstants.detailFlag="0";
                        Intent myIntent = new Intent(RelatedVideoHolder.this.activity, VideoDetailActivityActivity.class);
                        myIntent.putExtra("videoid", itemOne.getvideoId());
                        myIntent.putExtra("videotitle", itemOne.gettitle());
                        myIntent.putExtra("url", itemOne.geturl());
                        myIntent.putExtra("channelTitle", itemOne.getchannelTitle());
                        myIntent.putExtra("channelId", itemOne.getchannelId());
                        myIntent.putExtra("publishedAt", itemOne.getpublishedAt());
                        // The playlist id is always the literal "sample", the duration is always
                        // empty and the type is always "Det", whatever the item holds.
                        myIntent.putExtra("playlistid", "sample");
                        myIntent.putExtra("desc", itemOne.getdescription());
                        myIntent.putExtra("type", "Det");
                        myIntent.putExtra("duration", "");
                        activity.startActivity(myIntent);


                    } else {
                        AppConstants.detailFlag="1";
                        // It carries the same extras as the branch above. Only the target screen
                        // and the flag value left behind differ.
                        Intent myIntent = new Intent(RelatedVideoHolder.this.activity, VideoDetailActivity.class);
                        myIntent.putExtra("videoid", itemOne.getvideoId());
                        myIntent.putExtra("videotitle", itemOne.gettitle());
                        myIntent.putExtra("url", itemOne.geturl());
                        myIntent.putExtra("channelTitle", itemOne.getchannelTitle());
                        myIntent.putExtra("channelId", itemOne.getchannelId());
                        myIntent.putExtra("publishedAt", itemOne.getpublishedAt());
                        myIntent.putExtra("playlistid", "sample");
                        myIntent.putExtra("duration", "");
                        myIntent.putExtra("desc", itemOne.getdescription());
                        myIntent.putExtra("type", "Det");
                        activity.startActivity(myIntent);
                    }
                }catch (Exception e){

                }
            }
        });
    }

}
