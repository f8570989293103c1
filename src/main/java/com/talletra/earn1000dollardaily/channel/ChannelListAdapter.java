/*
 * Shows a list of channels of three kinds (YouTube, Vimeo and a third kind) in
 * SelectableDescHolder rows, and opens a channel screen for the one tapped. onCreateViewHolder and
 * onBindViewHolder hand off to createRowHolder and bindRowHolder. bindRowHolder picks the
 * thumbnail, title and description for the row from the item's type string, then attaches a click
 * listener. On a tap the listener looks up the item at the clicked position and starts the screen
 * for that type. For the third kind, the channel data is passed through static AppConstants fields
 * instead of intent extras.
 */
package com.talletra.earn1000dollardaily.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.talletra.earn1000dollardaily.Activity.ChannelActivity;
import com.talletra.earn1000dollardaily.Activity.Daily_ChannelActivity;
import com.talletra.earn1000dollardaily.Activity.VimUserDetailsActivity;
import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.callbacks.ItemClickListener;

import java.text.DecimalFormat;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter {


    /**
     * The caller's list object is kept, not a copy, so later changes to it are seen by
     * getItemCount and by bindRowHolder.
     */
    private List<ChannelList> channels;
    /**
     * Used to inflate rows, as the Glide context, and to start the channel screens.
     */
    private Activity activity;


    public ChannelListAdapter(Activity activity, List<ChannelList> channels, RecyclerView recyclerView) {
        this.channels = channels;
        this.activity = activity;

    }



    /**
     * Every row uses list_row_sub whatever the viewType. It is inflated with attachToRoot false
     * because RecyclerView attaches the row itself.
     */
    public SelectableDescHolder createRowHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.list_row_sub, parent, false);
        return new SelectableDescHolder(view);
    }

    public void bindRowHolder(final SelectableDescHolder holder, final int position) {

        ChannelList item = channels.get(position);


        // The type is compared case-sensitively, and a null type throws a NullPointerException.
        // Any type other than "Youtube" or "Vimeo" falls through to the last branch.
        if (item.getType().equals("Youtube")) {
            Glide.with(activity).load(item.getThumb())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(holder.thumbnail) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                        }
                    });
            holder.title.setText(item.getchannelTitledata());
            holder.description.setText(item.getDesc());
        }else if(item.getType().equals("Vimeo")){
            // Vimeo rows use a different layout of data: the image comes from getLimg, the
            // username goes in the title and the item's title goes in the description.
            Glide.with(activity).load(item.getLimg())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(holder.thumbnail) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                        }
                    });
            holder.title.setText(item.getUsername());
            holder.description.setText(item.getTitle());

        }else {
            // For the remaining type the description shows a formatted view count instead of text.
            Glide.with(activity).load(item.getavatar_120_url())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(holder.thumbnail) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                        }
                    });

            holder.title.setText(item.getscreenname());

            // Integer.valueOf throws NumberFormatException if the views total is not a base-10
            // int, for example an empty string or a value above 2147483647.
            int count =Integer.valueOf(item.getviews_total());

            // For example, 1234567 becomes "1,234,567 Views" and 0 becomes "0 Views". The grouping
            // separator follows the default locale.
            String countView=new DecimalFormat("#,###,###").format(count);
            holder.description.setText(countView+ " Views");
        }

        // A new listener replaces the holder's previous one on every bind. It reads the list at
        // the position passed at click time rather than using the item bound here.
        holder.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, boolean isLongClick) {

                // A long click leads to no action.
                if (!isLongClick) {

                    ChannelList itemOne = channels.get(pos);
                    if(itemOne.getType().equals("Youtube")){

                        Intent myIntent = new Intent(ChannelListAdapter.this.activity, ChannelActivity.class);
                        myIntent.putExtra("channelID", itemOne.getchannelId());
                        myIntent.putExtra("channelTitle", itemOne.getchannelTitledata());
                        myIntent.putExtra("desc", itemOne.getDesc());
                        myIntent.putExtra("thumb", itemOne.getThumb());
                        activity.startActivity(myIntent);
                    } else if(itemOne.getType().equals("Vimeo")){

                        Intent myIntent = new Intent(ChannelListAdapter.this.activity, VimUserDetailsActivity.class);
                        myIntent.putExtra("uname", itemOne.getUsername());
                        myIntent.putExtra("followers", itemOne.getFolower());
                        myIntent.putExtra("following", itemOne.getFolowing());
                        myIntent.putExtra("plays", itemOne.getPlays());
                        myIntent.putExtra("ttlvd", itemOne.getTotalvideo());
                        myIntent.putExtra("mlike", itemOne.getTotallike());
                        myIntent.putExtra("title", itemOne.getTitle());
                        myIntent.putExtra("useruri", itemOne.getUseruri());
                        myIntent.putExtra("videolink", itemOne.getVideolink());
                        myIntent.putExtra("limg", itemOne.getLimg());
                        myIntent.putExtra("duration", itemOne.getDesc());
                        activity.startActivity(myIntent);
                    } else {
                        Intent myIntent = new Intent(ChannelListAdapter.this.activity, Daily_ChannelActivity.class);
                        // These statics keep their values after the screen opens, until the next
                        // such tap overwrites them. Only the screen name travels as an extra.
                        AppConstants.userId = itemOne.getchannelId();
                        AppConstants.titleDescription = itemOne.getdescription();
                        AppConstants.subscribeText = itemOne.getvideos_total();
                        AppConstants.viewsTotal = itemOne.getviews_total();
                        AppConstants.thumbnailUrl = itemOne.getavatar_120_url();

                        myIntent.putExtra("channelTitle", itemOne.getscreenname());
                        activity.startActivity(myIntent);
                    }
                }
            }
        });

    }





    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than throwing.
        return channels == null ? 0:channels.size() ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SelectableDescHolder instances.
        bindRowHolder((SelectableDescHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createRowHolder(parent,viewType);
    }
}
