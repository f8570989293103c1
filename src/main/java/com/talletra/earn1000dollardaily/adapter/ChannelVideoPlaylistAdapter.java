/*
 * Shows playlist entries of type RelatedVideoDataListitem in a RecyclerView. Each row shows a
 * thumbnail, title and channel title, and a null entry becomes a spinner row. A scroll listener,
 * attached in the constructor, calls the load-more Callback when the view nears the end of the
 * list. It then blocks further calls through the loading flag until the caller calls resetLoading.
 * The list is owned by the caller; the adapter reads it at bind time and never changes it.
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
import com.talletra.earn1000dollardaily.channel.PlaylistVideoHolder;

import java.util.List;

public class ChannelVideoPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row and spinner codes; getItemViewType returns one of these two, and onCreateViewHolder
     * inflates by them.
     */
    private final int viewTypeItem = 0, viewTypeLoading = 1;
    private Activity activity;
    private List<RelatedVideoDataListitem> playlistItems;
    /**
     * Only visibleThreshold is configuration; the two counters are overwritten on every scroll
     * callback.
     */
    private int totalItemCount, lastVisiblePosition, visibleThreshold = 5;
    /**
     * Guards against asking for the same page twice; cleared only by resetLoading.
     */
    private boolean loading;
    private Callback loadMoreListener;
    private RecyclerView recyclerView;

    public ChannelVideoPlaylistAdapter(Activity activity, List<RelatedVideoDataListitem> items, RecyclerView recyclerView) {
        this.playlistItems = items;
        this.recyclerView = recyclerView;
        this.activity = activity;
        // The cast requires a LinearLayoutManager to be set on the RecyclerView before this
        // adapter is built, or it fails here.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager's count includes a trailing null spinner entry when present.
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Calls the listener once the last visible row is within 5 of the end. For
                // example, 12 items with last visible position 7 triggers, since 12 <= 12. loading
                // then blocks further calls until resetLoading.
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onDone();
                    }
                    // Set after the listener returns and even when none is set, so only
                    // resetLoading reopens loading.
                    loading = true;
                }
            }
        });
    }



    /**
     * The owner calls this after appending the next page, so the scroll check can fire again.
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
        // null marks the spinner row; any other entry is a playlist row.
        return playlistItems.get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Returned as null only for an unknown view type, which this adapter never reports.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.channelvideo_playlist_row, viewGroup, false);
            // The playlist row holder receives the activity and the same list object.
            viewHolder = new PlaylistVideoHolder(view,activity,playlistItems);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, viewGroup, false);
            viewHolder = new LoadingIndicatorHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistVideoHolder) {
            PlaylistVideoHolder playlistHolder = (PlaylistVideoHolder) holder;
            RelatedVideoDataListitem item = playlistItems.get(position);
            // The thumbnail URL loads asynchronously with a cross-fade into the holder's image
            // view.
            Glide.with(activity).load(item.geturl())
                    .crossFade().into(new GlideDrawableImageViewTarget(playlistHolder.thumbnail) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                }
            });
            String title = item.gettitle();
            String channelTitle = item.getchannelTitle();
            // Text is set on every bind, because holders are reused for other positions.
            playlistHolder.title.setText(title);
            playlistHolder.channelTitle.setText(channelTitle);
        } else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingIndicatorHolder = (LoadingIndicatorHolder) holder;
            // Indeterminate mode animates with no progress value.
            loadingIndicatorHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return playlistItems == null ? 0 : playlistItems.size();
    }


}
