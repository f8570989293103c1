/*
 * Feeds a RecyclerView from a list of related-video entries. A null entry is drawn as a loading
 * row with a spinning progress bar, and any other entry as a row with thumbnail, title, channel
 * name and publish date. The constructor attaches a scroll listener to the given list. That
 * listener calls the load-more listener's onDone when the end comes near, then waits until the
 * owner calls resetLoading.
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
import com.talletra.earn1000dollardaily.Data.Classes.RelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.channel.LoadingIndicatorHolder;
import com.talletra.earn1000dollardaily.channel.RelatedVideoHolder;

import java.util.List;

public class RelatedVideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list, not a copy; null entries in it mark loading rows.
     */
    private List<RelatedVideoDataListitem> items;
    private Activity activity;
    private Callback listener;
    private int totalItemCount,lastVisiblePosition;
    private final int viewTypeItem = 0, viewTypeLoading = 1;
    private boolean loading;
    private int visibleThreshold = 5;


    public RelatedVideoAdapter2(Activity activity, List<RelatedVideoDataListitem> items, RecyclerView recyclerView) {
        this.items = items;
        this.activity = activity;

        // Needs the RecyclerView to have a LinearLayoutManager set already, or the cast fails. The
        // manager captured here is the one the listener keeps reading.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                // This is RecyclerView.NO_POSITION (-1) when nothing is laid out, so with an empty
                // list 0 <= -1 + 5 holds and onDone fires.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // For example, with 30 items and last visible position 25, 30 <= 30 calls onDone.
                // loading then blocks further calls until resetLoading.
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (listener != null) {
                        listener.onDone();
                    }
                    // Set even with no listener attached, so a listener added later hears nothing
                    // until resetLoading.
                    loading = true;
                }
            }
        });
    }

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
        // getItemCount gives 0 for a null list, so this lookup only runs on a real list.
        return items.get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RelatedVideoHolder) {
            final RelatedVideoHolder relatedVideoHolder = (RelatedVideoHolder) holder;
            final RelatedVideoDataListitem item = items.get(position);

            // ALL caches both the downloaded image and its resized form on disk. The target's
            // override only defers to its parent, so it acts as a plain image target.
            Glide.with(activity).load(item.geturl()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(relatedVideoHolder.thumbnail) {
                @Override
                public void onResourceReady(GlideDrawable bitmape, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(bitmape, glideAnimation);
                }
            });

            relatedVideoHolder.title.setText(item.gettitle());
            relatedVideoHolder.channelTitle.setText(item.getchannelTitle());

            final String publishedAt = item.getpublishedAt();
            // The label keeps only the text before the first 'T'. An empty timestamp splits to one
            // empty part, and then the label is left unset.
            final String[] publish = publishedAt.split("T");
            if(!publish[0].isEmpty()){
                relatedVideoHolder.viewCount.setText("PublishedAt: " + publish[0]);
            }
        }else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingViewHolder = (LoadingIndicatorHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // getItemViewType yields only these two types, so vh is always set before returning.
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.channelvideo_list_row, viewGroup, false);
            vh = new RelatedVideoHolder(view, activity, items);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, viewGroup, false);
            vh = new LoadingIndicatorHolder(view);
        }
        return vh;
    }
}
