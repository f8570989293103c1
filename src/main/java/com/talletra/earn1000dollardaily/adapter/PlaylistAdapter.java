/*
 * Shows a paged list of playlists in a RecyclerView, each row with a thumbnail, name and video
 * count, plus a progress row for each null element. A scroll listener in the constructor requests
 * the next page once through the Callback when the last visible row is within five of the end. It
 * then waits for resetLoading before asking again. Tapping a playlist row stores its id in
 * AppConstants and opens the playlist detail activity with that id as an extra. The RecyclerView
 * is kept so the click handler can map a tapped view back to its adapter position.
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talletra.earn1000dollardaily.Activity.Daily_VideoDetailPalylistActivity;
import com.talletra.earn1000dollardaily.Data.Models.Daily_ChannelVideoPlayDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.channel.ChannelVideoHolder;
import com.talletra.earn1000dollardaily.channel.LoadingIndicatorHolder;

import java.text.DecimalFormat;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int viewTypeItem = 0;
    private final int viewTypeLoading = 1;
    private int visibleThreshold = 5;
    /**
     * Written by the scroll listener on each scroll event and read only there.
     */
    private int lastVisiblePosition, totalItemCount;
    private boolean loading;
    /**
     * Receives onDone when a new page is wanted; the owner sets it with setLoadMoreListener.
     */
    private Callback listener;
    private List<Daily_ChannelVideoPlayDataListitem> items;
    private Activity activity;
    private RecyclerView recyclerView;

    public PlaylistAdapter(Activity activity, List<Daily_ChannelVideoPlayDataListitem> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
        this.activity = activity;
        // The cast requires a LinearLayoutManager to be set before this adapter is built, and the
        // manager is captured once.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Ask for more items once the end of the list comes near
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // With 30 items and position 25 last visible, 30 <= 30 fires onDone. At position
                // 24, 30 <= 29 fails and nothing happens.
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (listener != null)
                        listener.onDone();
                    // The flag is set even with no listener registered, so later scrolls stay
                    // quiet until resetLoading.
                    loading = true;
                }

            }
        });
    }

    /**
     * Called by the owner once the requested page is in the list, so the next approach to the end
     * can fire again.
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
        // A null element marks a loading row. A null list never reaches here, because getItemCount
        // then returns 0.
        if (items.get(position) == null)
            return viewTypeLoading;

        return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChannelVideoHolder) {

            final ChannelVideoHolder channelVideoHolder = (ChannelVideoHolder) holder;
            final Daily_ChannelVideoPlayDataListitem channelModule = items.get(position);

            // Load the thumbnail into the row's image view
            Glide.with(activity).
                    load(channelModule.getthumbnail_360_url()).
                    crossFade().
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(channelVideoHolder.thumbnail) {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                        }
                    });

            channelVideoHolder.title.setText(channelModule.getname());
            // videos_total must parse as an int or binding throws. For example, 12000 shows as
            // "12,000 Videos" in the channelTitle view.
            int Views = Integer.valueOf(channelModule.getvideos_total());
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String yourFormattedString = formatter.format(Views);
            channelVideoHolder.channelTitle.setText(yourFormattedString + " Videos");


        } else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingHolder = (LoadingIndicatorHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two defined.
        RecyclerView.ViewHolder holder = null;

        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.channelvideo_playlist_row, parent, false);
            // The listener is attached once, when the row is created, and looks up the position at
            // tap time. It therefore stays right after the holder is rebound to another item.
            final View finalView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int itemPosition = recyclerView.getChildAdapterPosition(finalView);
                    // A row tapped while the list is updated has no position yet; the tap then does
                    // nothing.
                    if (itemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The position indexes this adapter's own items.
                    final Daily_ChannelVideoPlayDataListitem playlist = items.get(itemPosition);
                    // The playlist id is stored in AppConstants as well as sent as the
                    // "Playlistid" extra, so it reaches the next screen both ways.
                    AppConstants.dailyPlayFlag = "1";

                    Intent intent = new Intent(activity, Daily_VideoDetailPalylistActivity.class);
                    intent.putExtra("Playlistid", playlist.getid());
                    AppConstants.playlistId = playlist.getid();
                    activity.startActivity(intent);

                }
            });
            holder = new ChannelVideoHolder(view);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, parent, false);
            holder = new LoadingIndicatorHolder(view);
        }
        return holder;
    }

}
