/*
 * Shows a paged list of related videos in a RecyclerView. Each row has a thumbnail, title, owner
 * name, formatted view count and duration. A null element in the list stands for a loading row,
 * which gets a progress-bar holder instead of a video holder. The scroll listener set up in the
 * constructor calls the load-more callback once when the last visible row comes within five of the
 * end. It then makes no further calls until resetLoading is invoked, so the owner must reset after
 * appending the next page.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.channel.DailyVideoHolder;
import com.talletra.earn1000dollardaily.channel.LoadingIndicatorHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ChannelVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeLoading = 1;
    /**
     * How many rows before the end the next page is requested. With 20 items, the request fires
     * once the last visible position reaches 15, since 20 <= 15 + 5.
     */
    private int visibleThreshold = 5;
    private int lastVisiblePosition, totalItemCount;
    /**
     * True from the moment onDone is called until resetLoading. It stops the many scroll events of
     * one gesture from each firing a page request.
     */
    private boolean loading;
    private Callback listener;
    private List<DailyRelatedVideoDataListitem> items;
    private Activity activity;

    public ChannelVideoListAdapter(Activity activity, List<DailyRelatedVideoDataListitem> items, RecyclerView recyclerView) {
        this.items = items;
        this.activity = activity;
        // The cast requires the RecyclerView to already have a LinearLayoutManager. The manager is
        // captured once here, so the listener does not see a manager set later.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Ask for more items once the end of the list comes near
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (listener != null)
                        listener.onDone();
                    // The flag is set even when no listener is registered yet, so a listener
                    // attached afterwards gets no call until resetLoading.
                    loading = true;
                }

            }
        });
    }

    /**
     * Splits a length in seconds into hours, minutes and seconds with no zero padding. For
     * example, 3725 gives 5 seconds with 62 left, then 2 minutes with 1 left, so the result is
     * "1:2:5". Hours are not capped, so 90000 gives "25:0:0".
     */
    public String formatDuration(long duration) {
        long seconds = (duration % 60);
        duration = (duration - seconds) / 60;
        long minutes = (duration % 60);
        duration = (duration - minutes) / 60;
        long hours = duration;
        return (hours + ":" + minutes + ":" + seconds);

    }

    /**
     * Called by the owner after a requested page has been added; it re-arms the scroll check.
     */
    public void resetLoading() {
        loading = false;
    }

    public void setLoadMoreListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a loading row. The list is not null here, because getItemCount
        // returns 0 for a null list and no positions are then asked for.
        if (items.get(position) == null)
            return viewTypeLoading;

        return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DailyVideoHolder) {

            DailyVideoHolder dailyVideoHolder = (DailyVideoHolder) holder;
            final DailyRelatedVideoDataListitem videoDataModule = items.get(position);

            // Load the thumbnail into the row's image view
            Glide.with(activity).
                    load(videoDataModule.getthumbnail_360_url()).
                    crossFade().
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(dailyVideoHolder.thumbnail) {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                        }
                    });

            dailyVideoHolder.title.setText(videoDataModule.gettitle());
            dailyVideoHolder.channelTitle.setText(videoDataModule.getownerusername());
            // The view total must parse as an int and the duration as a long, or binding throws.
            // DecimalFormat groups by threes, so 1234567 shows as "1,234,567 Views".
            int Views = Integer.valueOf(videoDataModule.getviews_total());
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String yourFormattedString = formatter.format(Views);
            dailyVideoHolder.viewCount.setText(yourFormattedString + " Views");
            dailyVideoHolder.duration.setText(formatDuration(Long.parseLong(videoDataModule.getduration())));

        } else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingHolder = (LoadingIndicatorHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two defined above.
        RecyclerView.ViewHolder holder = null;

        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.daily_channelvideo_list_row, parent, false);

            // No click listener is set here. The holder receives the activity and the items.
            holder = new DailyVideoHolder(view, activity, items);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, parent, false);
            holder = new LoadingIndicatorHolder(view);
        }
        return holder;
    }

}
