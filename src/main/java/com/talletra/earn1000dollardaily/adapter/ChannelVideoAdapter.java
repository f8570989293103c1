/*
 * Shows RelatedVideoDataListitem entries in a RecyclerView. A null entry is drawn as a progress
 * row, and any other entry as a video row with thumbnail, title, channel title and publish date.
 * The constructor adds a scroll listener to the given RecyclerView. That listener calls the
 * load-more Callback once and then holds off until resetLoading is called. The adapter only reads
 * the caller's list, so showing the spinner means placing a null in it, and new rows only appear
 * after the caller changes the list, notifies the adapter and calls resetLoading.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.channel.LoadingIndicatorHolder;
import com.talletra.earn1000dollardaily.channel.VideoRowHolder;

import java.util.List;

public class ChannelVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These two codes are the only values getItemViewType returns, and onCreateViewHolder picks a
     * layout by them.
     */
    private final int viewTypeItem = 0, viewTypeLoading = 1;
    private Activity activity;
    private List<RelatedVideoDataListitem> items;
    /**
     * visibleThreshold is how many rows from the end start a load; the other two are scratch
     * values refreshed on each scroll callback.
     */
    private int totalItemCount, lastVisiblePosition, visibleThreshold = 5;
    /**
     * True from the moment a load is requested until resetLoading; while true, the scroll listener
     * asks for nothing.
     */
    private boolean loading;
    private Callback loadMoreListener;
    private RecyclerView recyclerView;

    public ChannelVideoAdapter(Activity activity, List<RelatedVideoDataListitem> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
        this.activity = activity;
        // The RecyclerView must already have a LinearLayoutManager when the adapter is built,
        // because the cast happens here and the listener keeps this reference.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This count comes from the layout manager, so it includes a null loading row if
                // the list holds one.
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible row is within visibleThreshold of the end. For
                // example, 20 items with last visible position 15 gives 20 <= 20. The loading flag
                // then blocks repeat calls while scrolling goes on, until resetLoading.
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onDone();
                    }
                    // Set after onDone returns, so a resetLoading made inside onDone is undone. It
                    // is also set when no listener is attached, so a listener added later gets
                    // nothing until resetLoading.
                    loading = true;
                }
            }
        });
    }

    /**
     * Call once new items are in place; until then no further load is requested.
     */
    public void resetLoading() {
        loading = false;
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
        // The list is not null here, because getItemCount reports 0 for a null list and no
        // position is then asked for.
        return items.get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than the two codes, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.channelvideo_list_row, viewGroup, false);
            // The row holder is handed the activity and the same list this adapter reads.
            viewHolder = new VideoRowHolder(view,activity,items);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, viewGroup, false);
            viewHolder = new LoadingIndicatorHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoRowHolder) {
            VideoRowHolder genericViewHolder = (VideoRowHolder) holder;
            RelatedVideoDataListitem item = items.get(position);

            // The thumbnail loads asynchronously with a cross-fade; the target subclass only
            // passes the result to its parent.
            Glide.with(activity).load(item.geturl())
                    .crossFade()
                    .into(new GlideDrawableImageViewTarget(genericViewHolder.thumbnail) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                        }
                    });

            genericViewHolder.title.setText(item.gettitle());

            genericViewHolder.channelTitle.setText(item.getchannelTitle());


            String s= item.getpublishedAt();

            // keep only the date part of the timestamp
            String[] parts = s.split("T");
            // split keeps what comes before the first T. A value with no T is kept whole, and an
            // empty value gives an empty date, in which case the label keeps its earlier text.
            String date = parts[0];


            if (!date.isEmpty()){
                genericViewHolder.viewCount.setText("PublishedAt: "+date);
            }


        } else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingIndicatorHolder = (LoadingIndicatorHolder) holder;
            // The spinner runs without a fixed progress value.
            loadingIndicatorHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding or view type lookup takes place.
        return items == null ? 0 : items.size();
    }

}
