/*
 * Holds one row of the trending list and routes taps two ways: a tap on the channel area opens
 * ChannelActivity for the video's channel, and a tap elsewhere on the row opens
 * VideoDetailActivity. Both handlers look up the row's item in the static AppConstants.videoList
 * by adapter position, store its id in AppConstants.videoId, and pass the item's fields as intent
 * extras. Any exception in either handler, including an out-of-range position, is caught and
 * ignored, so a failed tap does nothing.
 */
package com.talletra.earn1000dollardaily.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.ChannelActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Data.Models.YoutubeTrandListModule;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;

public class TrendingVideoHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title, channelTitle, viewCount,duration;
    public LinearLayout durationLayout,channelLayout;
    private final Activity activity;

    public TrendingVideoHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);
        viewCount = (TextView) itemView.findViewById(R.id.Viewcount);
        duration = (TextView) itemView.findViewById(R.id.txtduration);
        durationLayout = (LinearLayout) itemView.findViewById(R.id.txtdurationlay);
        // If the layout has no R.id.channel view this is null and the setOnClickListener call
        // below throws inside the constructor.
        channelLayout = (LinearLayout) itemView.findViewById(R.id.channel);

        channelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the row below, a failed lookup, such as position -1 while the row is
                // removed, is caught and the tap does nothing.
                try {
                    int position = TrendingVideoHolder.this.getAdapterPosition();
                    // Rows index AppConstants.videoList by adapter position, so that list must
                    // match the adapter's order.
                    YoutubeTrandListModule template = AppConstants.videoList.get(position);
                    // Only the id goes into static state here; the channel's details travel as
                    // extras.
                    AppConstants.videoId = template.getvid();

                    Intent ii = new Intent(TrendingVideoHolder.this.activity, ChannelActivity.class);
                    // The key is "channelID" here but "channelId" for the detail screen, so each
                    // target activity reads its own spelling.
                    ii.putExtra("channelID",template.getchannid());
                    ii.putExtra("channelTitle",template.getchantitle());
                    ii.putExtra("desc",template.getdesc());
                    ii.putExtra("thumb",template.getthumb());
                    TrendingVideoHolder.this.activity.startActivity(ii);
                } catch (Exception e) {}
            }
        });


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                int position = TrendingVideoHolder.this.getAdapterPosition();
                YoutubeTrandListModule template = AppConstants.videoList.get(position);
                    // Overwrites the id left by any earlier tap, the same as the channel handler.
                    AppConstants.videoId = template.getvid();

                    // There is no placeholder check in this holder, so every item that resolves
                    // opens the detail screen.
                    AppConstants.detailFlag = "1";

                        Intent i = new Intent(TrendingVideoHolder.this.activity, VideoDetailActivity.class);
                        i.putExtra("videoid", template.getvid());
                        i.putExtra("videotitle", template.getTitle());
                        // The "url" extra carries the thumbnail here, whereas ChannelVideoHolder2
                        // sends the item's url field under this key.
                        i.putExtra("url", template.getthumb());
                        i.putExtra("channelTitle", template.getchantitle());
                        i.putExtra("channelId", template.getchannid());
                        i.putExtra("publishedAt", template.getpubat());
                        // A fixed value rather than one taken from the item.
                        i.putExtra("playlistid", "sample");
                        // Duration is sent from this holder only; ChannelVideoHolder2 adds no such
                        // extra.
                        i.putExtra("duration", template.getduration());
                        i.putExtra("type", "Det");
                        i.putExtra("desc", template.getdesc());
                        TrendingVideoHolder.this.activity.startActivity(i);


                    }
                catch (Exception e){}
            }
        });

    }
}
