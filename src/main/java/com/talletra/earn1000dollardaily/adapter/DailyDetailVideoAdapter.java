/*
 * Lists DailyRelatedVideoDataListitem entries with thumbnail, title, owner name, grouped view
 * count and a duration string. The scroll listener set up in the constructor asks the Callback for
 * more rows near the end, guarded by the loading flag that resetLoading clears. A row tap copies
 * the item's fields into static AppConstants fields, sets detailScreenFlag to "1", and starts
 * DailyVideoDetailNewActivity with the id, owner and title as extras. View counts and durations
 * arrive as strings and are parsed on each bind.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.channel.LoadingIndicatorHolder;
import com.talletra.earn1000dollardaily.channel.VideoItemHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Detail video list with endless scroll and click-through to DailyVideoDetailNewActivity. A null
 * entry in items marks the loading row.
 */
public class DailyDetailVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item and loading codes; a null list entry maps to the loading code.
     */
    private final int viewTypeItem = 0, viewTypeLoading = 1;
    private Activity activity;
    private List<DailyRelatedVideoDataListitem> items;
    /**
     * visibleThreshold of 5 sets how near the end a load is asked for; the other two are refreshed
     * per scroll.
     */
    private int totalItemCount, lastVisiblePosition, visibleThreshold = 5;
    /**
     * Stays true after a request until resetLoading is called.
     */
    private boolean loading;
    private Callback loadMoreListener;
    private RecyclerView recyclerView;

    public DailyDetailVideoAdapter(Activity activity, List<DailyRelatedVideoDataListitem> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
        this.activity = activity;
        // Precondition: the RecyclerView already has a LinearLayoutManager, since it is cast here
        // and captured by the listener.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // For example, 30 rows with last visible position 25 gives 30 <= 30, so a load is
                // requested.
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onDone();
                    }
                    // Set after onDone returns and whether or not a listener exists, so a
                    // resetLoading made inside onDone has no effect.
                    loading = true;
                }
            }
        });
    }

    /**
     * Builds an unpadded string of three colon-joined parts. For 3725 seconds: second = 5, minute
     * = 62, then hour = 62 % 60 = 2, and minute = (62 - 2) / 60 = 1, giving "1:2:5". The first
     * part is whole hours, the middle is leftover minutes, and values under ten are not
     * zero-padded.
     */
    public String formatDuration(long seconds) {
        long second = seconds % 60;
        long minute = (seconds - second) / 60;
        long hour = (minute % 60);
        minute = (minute - hour) / 60;
        return minute + ":" + hour + ":" + second;
    }


    /**
     * Must be called after the next page is added, or scrolling never asks for more again.
     */
    public void resetLoading() {
        this.loading = false;
    }

    /**
     * set load more listener
     *
     * @param loadMoreListener load more listener
     */
    public void setLoadMoreListener(Callback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /*
     * @return
     *
     *
     * 0-> view for row
     * 1-> view for loading
     * */
    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row.
        return items.get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeItem) {
            // The row view is kept final so the click listener can look up its current adapter
            // position.
            final View row = LayoutInflater.from(activity).inflate(R.layout.daily_channelvideo_list_row, viewGroup, false);
            viewHolder = new VideoItemHolder(row);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up in this adapter's own items.
                    int position = recyclerView.getChildAdapterPosition(row);
                    DailyRelatedVideoDataListitem item = items.get(position);
                    // These static fields are shared app-wide state; publishedAt receives the
                    // views total, and detailScreenFlag is set to "1" on every tap here.
                    AppConstants.title = item.gettitle();
                    AppConstants.videoId = item.getid();
                    AppConstants.thumbnailUrl = item.getthumbnail_360_url();
                    AppConstants.channelId = item.getowner();
                    AppConstants.channelTitle = item.getownerusername();
                    AppConstants.videoDuration = item.getduration();
                    AppConstants.publishedAt = item.getviews_total();
                    AppConstants.detailScreenFlag = "1";
                    // The detail activity receives the id, owner and title both as extras and
                    // through AppConstants.
                    Intent intent = new Intent(activity, DailyVideoDetailNewActivity.class);
                    intent.putExtra("videoid", item.getid());
                    intent.putExtra("Ownerid", item.getowner());
                    intent.putExtra("videotitle", item.gettitle());
                    activity.startActivity(intent);
                }
            });
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, viewGroup, false);
            viewHolder = new LoadingIndicatorHolder(view);
        }
        // Null only for an unknown view type, which getItemViewType never returns.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoItemHolder) {
            VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
            DailyRelatedVideoDataListitem item = items.get(position);
            // Loads the 360 thumbnail URL asynchronously with a cross-fade into the holder's
            // image.
            Glide.with(activity).load(item.getthumbnail_360_url())
                    .crossFade().into(new GlideDrawableImageViewTarget(videoItemHolder.thumbnail) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                }
            });
            String title = item.gettitle();
            String channelTitle = item.getownerusername();
            videoItemHolder.title.setText(title);
            videoItemHolder.channelTitle.setText(channelTitle);
            // views_total must be a decimal integer string within int range, or Integer.valueOf
            // throws NumberFormatException and the bind fails.
            int views = Integer.valueOf(item.getviews_total());
            // Groups digits in threes with the default locale's separator, for example 1234567 as
            // 1,234,567.
            String viewstring = new DecimalFormat("#,###,###").format(views);
            videoItemHolder.viewCount.setText(viewstring + " Views");
            String durationstring = item.getduration();
            // Duration is a whole number of seconds as a string; anything else throws
            // NumberFormatException.
            long duration = Long.parseLong(durationstring);
            videoItemHolder.duration.setText(formatDuration(duration));
        } else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingIndicatorHolder = (LoadingIndicatorHolder) holder;
            // Shows an endless spinner in the loading row.
            loadingIndicatorHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, so no binding occurs.
        return items == null ? 0 : items.size();
    }


}
