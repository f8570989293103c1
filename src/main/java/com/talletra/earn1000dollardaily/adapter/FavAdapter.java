/*
 * Lists saved favourite videos from several sources in a RecyclerView and opens a matching player
 * or detail screen when a row is tapped. Every row uses one layout and a SelectableVideoHolder.
 * Binding fills the thumbnail, title and channel, then fills the details line according to the
 * entry's type string. The click handler given to the holder looks up the entry by the position it
 * receives and routes by type to one of three activities. Before starting them it writes some
 * values into shared AppConstants fields. The recyclerView constructor argument is not kept.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Activity.VimPlayVideoActivity;
import com.talletra.earn1000dollardaily.Data.Classes.FavList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.callbacks.ItemClickListener;
import com.talletra.earn1000dollardaily.channel.SelectableVideoHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Declared with the raw Adapter type, so onBindViewHolder has to cast each holder.
 */
public class FavAdapter extends RecyclerView.Adapter {
    private List<FavList> favorites;
    private Activity activity;

    public FavAdapter(Activity activity, List<FavList> items, RecyclerView recyclerView) {
        this.favorites = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return favorites == null ? 0 : favorites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createFavViewHolder is the only source of holders in this
        // adapter.
        bindFavViewHolder((SelectableVideoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used. getItemViewType is not overridden, so all rows share one type and
        // one layout.
        return createFavViewHolder(parent, viewType);
    }

    public SelectableVideoHolder createFavViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.channelvideo_list_row, parent, false);
        SelectableVideoHolder holder = new SelectableVideoHolder(rowView);
        return holder;
    }

    public void bindFavViewHolder(final SelectableVideoHolder holder, final int position) {
        // The adapter holds the caller's list object itself. Entries the caller adds show up after
        // the caller notifies the adapter.
        final FavList favModule = favorites.get(position);

        // Load the thumbnail into the row's image view
        Glide.with(activity).
                load(favModule.getThumb()).
                crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(holder.thumbnail) {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                    }
                });

        holder.title.setText(favModule.gettitle());
        holder.channelTitle.setText(favModule.getchannelTitledata());
        // Any exception while filling details is caught, and the details view stays empty, not
        // showing a recycled row's text. Causes include a null publishedAt or type, or a
        // non-numeric count.
        holder.viewCount.setText("");
        try {
            String publishedAt = favModule.getpublishedAt();
            // Only parts[0] is used, the text before the first "T". A value with no "T" leaves the
            // whole string in parts[0].
            String[] parts = publishedAt.split("T");

            // YouTube entries hold a date here, the others a view count
            if (favModule.getType().equals("Youtube")) {
                // An empty date part leaves details empty.
                if (!parts[0].isEmpty())
                    holder.viewCount.setText("PublishedAt : " + parts[0]);
            } else {
                // For entries that are not YouTube, this same field holds a count. For example,
                // 4500 shows as "4,500 Views".
                int Views = Integer.valueOf(publishedAt);
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                String yourFormattedString = formatter.format(Views);
                holder.viewCount.setText(yourFormattedString + " Views");
            }
        } catch (Exception e) {
        }
        // A new listener is attached on every bind, replacing the row's earlier one. The pos it
        // receives comes from the holder, not from this bind's position.
        holder.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, boolean isLongClick) {
                FavList favModule = favorites.get(pos);
                Intent intent;

                // The type string picks the screen: "Youtube" and "Vimeo" match exactly, and any
                // other value opens DailyVideoDetailNewActivity. A null type throws here.
                if (favModule.getType().equals("Youtube")) {
                    // The YouTube path passes details both as intent extras and in the
                    // AppConstants youtube fields. The "videoid" extra carries the video address,
                    // while youtubeVideoId holds getVideoid; these are two separate fields.
                    AppConstants.detailFlag = "1";
                    intent = new Intent(activity, VideoDetailActivity.class);
                    intent.putExtra("videoid", favModule.getvideoaddress());
                    intent.putExtra("videotitle", favModule.gettitle());
                    intent.putExtra("url", favModule.getThumb());
                    intent.putExtra("channelTitle", favModule.getchannelTitledata());
                    intent.putExtra("channelId", favModule.getchannelId());
                    intent.putExtra("publishedAt", favModule.getpublishedAt());
                    intent.putExtra("playlistid", favModule.getplaylistid());
                    intent.putExtra("desc", favModule.getDesc());
                    // The "Fav" type extra is sent on both the YouTube and the Vimeo paths.
                    intent.putExtra("type", "Fav");

                    AppConstants.youtubeVideoId = favModule.getVideoid();
                    AppConstants.youtubeVideoTitle = favModule.gettitle();
                    AppConstants.youtubeThumb = favModule.getThumb();
                    AppConstants.youtubeChannelTitle = favModule.getchannelTitledata();
                    AppConstants.youtubeChannelId = favModule.getchannelId();
                    AppConstants.youtubePublishedAt = favModule.getpublishedAt();
                    AppConstants.youtubePlaylistId = favModule.getplaylistid();
                    AppConstants.youtubeDescription = favModule.getDesc();

                    activity.startActivity(intent);
                    return;
                } else if (favModule.getType().equals("Vimeo")) {
                    intent = new Intent(activity, VimPlayVideoActivity.class);
                    intent.putExtra("videolink", favModule.getvideoaddress());
                    intent.putExtra("title", favModule.gettitle());
                    intent.putExtra("img", favModule.getThumb());
                    intent.putExtra("uname", favModule.getchannelTitledata());
                    intent.putExtra("uri", favModule.getchannelId());
                    intent.putExtra("description", favModule.getDesc());
                    intent.putExtra("type", "Fav");
                    // The Vimeo screen receives the publishedAt field under the key "related".
                    intent.putExtra("related", favModule.getpublishedAt());
                    activity.startActivity(intent);
                    return;
                } else {
                    // Other types set the shared daily fields first. They then pass the video
                    // address, the channel id as "Ownerid", and the title as extras.
                    AppConstants.dailyPlayFlag = "1";

                    AppConstants.title = favModule.gettitle();
                    AppConstants.dailyVideoId = favModule.getVideoid();
                    AppConstants.thumbnailUrl = favModule.getThumb();
                    AppConstants.channelId = favModule.getchannelId();
                    AppConstants.channelTitle = favModule.getchannelTitledata();

                    intent = new Intent(activity, DailyVideoDetailNewActivity.class);
                    intent.putExtra("videoid", favModule.getvideoaddress());
                    intent.putExtra("Ownerid", favModule.getchannelId());
                    intent.putExtra("videotitle", favModule.gettitle());
                    activity.startActivity(intent);
                }
            }
        });
    }
}
