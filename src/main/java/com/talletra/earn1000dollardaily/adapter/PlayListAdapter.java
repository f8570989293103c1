/*
 * Binds playlist rows, each with a thumbnail, video title and channel name, and sends a tap to a
 * detail screen. The RecyclerView overrides only forward to the public createVideoHolder and
 * bindVideoHolder. For entries that are not YouTube, the branch also copies the video's fields
 * into static AppConstants fields before starting its screen. Those fields therefore hold the last
 * such video tapped.
 */
package com.talletra.earn1000dollardaily.adapter;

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
import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Data.Classes.PlayListData;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.channel.SelectableVideoCountHolder;
import com.talletra.earn1000dollardaily.callbacks.ItemClickListener;

import java.util.List;

/**
 * Lists playlist entries. A tap opens VideoDetailActivity for type "Youtube" and
 * DailyVideoDetailNewActivity for any other type.
 */
public class PlayListAdapter extends RecyclerView.Adapter {

    /**
     * The list passed to the constructor, read on every bind and every tap.
     */
    private List<PlayListData> playlists;
    private Activity activity;


    public PlayListAdapter(Activity activity, List<PlayListData> playlists, RecyclerView recyclerView) {
        this.playlists = playlists;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return playlists == null ? 0 : playlists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createVideoHolder only creates SelectableVideoCountHolder.
        bindVideoHolder((SelectableVideoCountHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoHolder(parent, viewType);
    }

    public SelectableVideoCountHolder createVideoHolder(final ViewGroup parent, int type) {
        // The view type is ignored; every row uses the same layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.channelvideo_list_row, parent, false);
        return new SelectableVideoCountHolder(view);
    }

    public void bindVideoHolder(SelectableVideoCountHolder holder, final int position) {


        final PlayListData playListData = playlists.get(position);

        Glide.with(activity)
                .load(playListData.getThumburl())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new GlideDrawableImageViewTarget(holder.thumbnail) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> aTransition) {
                        super.onResourceReady(resource, aTransition);
                    }

                });


        holder.title.setText(playListData.getVideotitle());
        holder.channelTitle.setText(playListData.getChannelname());


        // The entry is looked up by the position passed to onItemClick, not the position captured
        // at bind time.
        holder.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position, boolean isLongClick) {
                // Long presses do nothing.
                if (!isLongClick) {

                    PlayListData data = playlists.get(position);
                    // The match is exact and case-sensitive, so "youtube" takes the other branch;
                    // a null type throws here.
                    if (data.getType().equals("Youtube")) {
                        Intent i = new Intent(activity, VideoDetailActivity.class);
                        i.putExtra("videoid", data.getVideoid());
                        i.putExtra("videotitle", data.getVideotitle());
                        i.putExtra("url", data.getThumburl());
                        i.putExtra("channelTitle", data.getChannelname());
                        i.putExtra("channelId", data.getChannelid());
                        // publishedAt and desc are sent empty, and playlistid and type carry the
                        // fixed values "sample" and "Det", so the detail screen gets no real
                        // publish date or description from a playlist entry.
                        i.putExtra("publishedAt", "");
                        i.putExtra("playlistid", "sample");
                        i.putExtra("duration", data.getVduration());
                        i.putExtra("type", "Det");
                        i.putExtra("desc", "");
                        activity.startActivity(i);

                    } else {

                        // These static fields are written before startActivity and keep this
                        // video's values until something writes them again.
                        AppConstants.dailyVideoFlag = "1";

                        AppConstants.videoTitle =data.getVideotitle();
                        AppConstants.videoId = data.getVideoid();
                        AppConstants.thumbUrl = data.getThumburl();
                        AppConstants.channelId = data.getChannelid();
                        AppConstants.channelName = data.getChannelname();
                        AppConstants.videoDuration = data.getVduration();
                        Intent intent=new Intent(activity, DailyVideoDetailNewActivity.class);
                        intent.putExtra("videoid",data.getVideoid());

                        // The channel id travels under the key "Ownerid" on this path.
                        intent.putExtra("Ownerid",data.getChannelid());
                        intent.putExtra("videotitle",data.getVideotitle());
                        activity.startActivity(intent);


                    }
                }
            }
        });
    }
}
