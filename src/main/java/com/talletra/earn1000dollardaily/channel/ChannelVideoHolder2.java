/*
 * Holds one row of a channel's video list: it finds the thumbnail and three text views for the
 * adapter to fill, and turns a tap on the row into navigation. On a tap it reads the bound item
 * from the list it was given, copies the item's fields into the static AppConstants slots, and
 * then, unless the id is the placeholder, sets detailFlag to "1" and starts VideoDetailActivity
 * with the same fields as extras. The list must be the one the adapter binds, in the same order,
 * because adapter positions index it directly.
 */
package com.talletra.earn1000dollardaily.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;

import java.util.List;

public class ChannelVideoHolder2 extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title, channelTitle, viewCount;
    private final Activity activity;
    /**
     * Kept as the same reference the constructor receives, so later changes to that list are seen
     * here and must stay in step with the adapter's data.
     */
    private final List<RelatedVideoDataListitem> items;

    public ChannelVideoHolder2(View itemView, Activity activity, List<RelatedVideoDataListitem> items) {
        super(itemView);
        this.activity = activity;
        this.items = items;
        // findViewById returns null if the inflated layout lacks one of these ids, and the field
        // then stays null.
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);
        viewCount = (TextView) itemView.findViewById(R.id.Viewcount);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position indexes the items that the adapter bound.
                int position = ChannelVideoHolder2.this.getAdapterPosition();
                // No position while the row is being removed or rebound: the tap does nothing.
                if (position == RecyclerView.NO_POSITION) return;
                RelatedVideoDataListitem template = items.get(position);
                // These static fields are written before the placeholder check, so even a
                // placeholder tap replaces the current video state.
                AppConstants.videoId = template.getvideoId();
                AppConstants.videoTitle = template.gettitle();
                AppConstants.videoUrl = template.geturl();
                AppConstants.channelTitle = template.getchannelTitle();
                AppConstants.channelId = template.getchannelId();
                AppConstants.publishedAt = template.getpublishedAt();
                AppConstants.description = template.getdescription();

                // "Sampletest" entries are placeholders and do not open the detail screen
                if (!template.getvideoId().equals("Sampletest")) {
                    // Set only on the path that actually opens the detail screen.
                    AppConstants.detailFlag = "1";
                    Intent i = new Intent(ChannelVideoHolder2.this.activity, VideoDetailActivity.class);
                    // The extras repeat the static values so the started activity can read them
                    // from its intent; these key names are what it has to look up.
                    i.putExtra("videoid", template.getvideoId());
                    i.putExtra("videotitle", template.gettitle());
                    i.putExtra("url", template.geturl());
                    i.putExtra("channelTitle", template.getchannelTitle());
                    i.putExtra("channelId", template.getchannelId());
                    i.putExtra("publishedAt", template.getpublishedAt());
                    i.putExtra("desc", template.getdescription());
                    i.putExtra("type", "Det");
                    ChannelVideoHolder2.this.activity.startActivity(i);
                }
            }
        });

    }
}
