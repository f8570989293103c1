/*
 * Lists trending videos with thumbnail, title, channel, a shortened view count and a clock-style
 * duration, and asks for more near the end of the list. Its scroll listener calls the load-more
 * callback once, then sets a loading flag that only finishLoading clears. A null list element
 * becomes a loading row with a spinner. formatCount and the duration rewrite in onBindViewHolder
 * turn the raw count and duration strings into display text.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.talletra.earn1000dollardaily.Data.Models.YoutubeTrandListModule;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.channel.LoadingIndicatorHolder;
import com.talletra.earn1000dollardaily.channel.TrendingVideoHolder;
import com.talletra.earn1000dollardaily.callbacks.Callback;

import java.util.List;

public class TrendingVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final int TYPE_ITEM = 0;
    private final int TYPE_LOADING = 1;
    private List<YoutubeTrandListModule> items;
    /**
     * With threshold 5 and 20 items, more are requested once row 15 is the last one visible.
     */
    private int totalItemCount, lastVisiblePosition, threshold = 5;
    /**
     * Set on scroll once a request is made, cleared only by finishLoading.
     */
    private boolean loading;
    private Callback loadMoreListener;
    private Activity activity;
    private RecyclerView recyclerView;

    public TrendingVideoAdapter(Activity activity, List<YoutubeTrandListModule> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
        this.activity = activity;

        // The RecyclerView must use a LinearLayoutManager, or this cast throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Drops the listener of the adapter this one replaces, so only this adapter asks for pages.
        recyclerView.clearOnScrollListeners();
        // Asks for more items once the list is scrolled near its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                if (!loading && totalItemCount <= (lastVisiblePosition + threshold)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onDone();
                    }
                    loading = true;
                }
            }
        });
    }


    /**
     * Shortens a count by truncating, not rounding: 1,500 gives "1K" and 2,750,000 gives "2M".
     * Counts of 999 or less, negatives included, stay as plain digits. From 1,000,000,000 up, the
     * full number is returned unchanged.
     */
    public String formatCount(long count) {

        if (count == 0) {
            return String.valueOf(0);
        } else if (count <= 999) {
            return String.valueOf(count);
        } else if (count >= 1000 && count <= 999999) {
            return String.valueOf(count / 1000) + "K";
        } else if (count >= 1000000 && count <= 999999999) {
            return String.valueOf(count / 1000000) + "M";
        }

        return String.valueOf(count);

    }


    public void finishLoading() {
        loading = false;
    }

    public void setOnLoadMoreListener(Callback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks the loading row.
        return (items.get(position) == null) ? TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrendingVideoHolder) {

            final TrendingVideoHolder videoHolder = (TrendingVideoHolder) holder;


            final YoutubeTrandListModule youtubeTrandListModule = items.get(position);

            Glide.with(activity).load(youtubeTrandListModule.getthumb()).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(videoHolder.thumbnail) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> aTransition) {
                            super.onResourceReady(resource, aTransition);
                        }

                    });


            videoHolder.title.setText(youtubeTrandListModule.getTitle());
            videoHolder.channelTitle.setText(youtubeTrandListModule.getchantitle());

            // getviewCount must be a decimal string within long range; anything else throws here.
            String viewCount = formatCount(Long.valueOf(youtubeTrandListModule.getviewCount()));
            videoHolder.viewCount.setText(viewCount + " Views");


            String duration = youtubeTrandListModule.getduration();
            // An empty duration hides the duration area; a null one throws here.
            if (duration.equals("")) {
                videoHolder.durationLayout.setVisibility(View.GONE);
            } else {
                videoHolder.durationLayout.setVisibility(View.VISIBLE);
                // Turns an ISO 8601 duration such as PT4M13S into a clock-style text
                if (duration.indexOf("S") == -1) {
                    // A duration with no seconds part gains "00", so PT5M becomes PT5M00 and ends
                    // up shown as "5:00".
                    duration = duration + "00";
                }

                if (duration.indexOf("M") == -1) {
                    // With no minutes part, PT45S becomes "00:45S", which shows as "00:45", and
                    // PT1H00 becomes PT1H00M00, which shows as "1:00:00".
                    duration = duration.indexOf("H") == -1 ? duration.replace("PT", "00:") : duration.replace("H", "H00M");
                }

                // The S and PT markers are removed and M and H become colons, so PT10M30S becomes
                // PT10M30, then 10M30, then "10:30".
                duration = duration.replace("S", "").replace("PT", "").replace("M", ":").replace("H", ":");
                videoHolder.duration.setText(duration);
            }


        } else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingHolder = (LoadingIndicatorHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // These are the only two types getItemViewType returns; TrendingVideoHolder is given the
        // activity but not the list.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.trading_list_row, parent, false);
            viewHolder = new TrendingVideoHolder(view, activity);
        } else if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, parent, false);
            viewHolder = new LoadingIndicatorHolder(view);
        }

        return viewHolder;
    }
}
