/*
 * Lists a channel's videos with thumbnail, title, channel name and publish date, and asks for more
 * as the user nears the end. A scroll listener added in the constructor calls the load-more
 * callback once and then sets a loading flag. Until the owner calls finishLoading, that flag
 * blocks further requests, so finishLoading must follow each page or paging stops. A null entry in
 * the list stands for a loading row and is drawn as a spinner instead of a video.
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
import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.channel.ChannelVideoHolder2;
import com.talletra.earn1000dollardaily.channel.LoadingIndicatorHolder;
import com.talletra.earn1000dollardaily.callbacks.Callback;

import java.util.List;

public class ChannelVideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final int TYPE_ITEM = 0;
    private final int TYPE_LOADING = 1;
    private List<RelatedVideoDataListitem> items;
    /**
     * threshold is how many rows from the end a request starts; with 40 items and row 35 the last
     * one visible, 40 <= 35 + 5, so more are requested.
     */
    private int totalItemCount, lastVisiblePosition, threshold = 5;
    /**
     * True from the moment a load is requested until finishLoading is called; written both by the
     * scroll listener and by the owner.
     */
    private boolean loading;
    private Callback loadMoreListener;
    private Activity activity;
    private RecyclerView recyclerView;

    public ChannelVideoAdapter2(Activity activity, List<RelatedVideoDataListitem> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
        this.activity = activity;

        // The RecyclerView must already use a LinearLayoutManager, or this cast throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Asks for more items once the list is scrolled near its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                if (!loading && totalItemCount <= (lastVisiblePosition + threshold)) {
                    if (loadMoreListener != null) {
                        // Without a listener the flag is still set, so nothing more is requested
                        // until finishLoading.
                        loadMoreListener.onDone();
                    }
                    loading = true;
                }
            }
        });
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
        // Putting a null element into the list shows a spinner row at that place.
        return (items.get(position) == null) ? TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelVideoHolder2) {

            final ChannelVideoHolder2 videoHolder = (ChannelVideoHolder2) holder;


            final RelatedVideoDataListitem item = items.get(position);

            Glide.with(activity).load(item.geturl()).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(videoHolder.thumbnail) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> aTransition) {
                            super.onResourceReady(resource, aTransition);
                        }

                    });


            videoHolder.title.setText(item.gettitle());
            videoHolder.channelTitle.setText(item.getchannelTitle());

            try {
                // Shows only the date part of the timestamp
                String[] date=item.getpublishedAt().split("T");
                if(!date[0].isEmpty()) {
                    videoHolder.viewCount.setText("PublishedAt: " + date[0]);
                }
            } catch (Exception ignored) {

            }



        } else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingHolder = (LoadingIndicatorHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only these two types are handled because getItemViewType returns no others.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.channelvideo_list_row, parent, false);
            // The holder receives the same list object the adapter reads, not a copy.
            viewHolder = new ChannelVideoHolder2(view, activity, items);
        } else if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, parent, false);
            viewHolder = new LoadingIndicatorHolder(view);
        }

        return viewHolder;
    }
}
