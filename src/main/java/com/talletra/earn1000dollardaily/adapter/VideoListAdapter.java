/*
 * Shows a paged list of daily videos in a RecyclerView. Each row has a thumbnail, title, channel
 * name and duration, and a null element becomes a progress row. Paging uses a scroll listener that
 * calls the load-more Callback once when the end is within five rows, then waits for resetLoading.
 * Taps are handled in two places: the whole row opens the video detail screen, and the channel
 * name opens the channel screen. Both handlers read the entry from AppConstants.dailyVideos by
 * position rather than from items, so positions line up with rows only when that list holds the
 * same entries in the same order. Both copy fields into AppConstants before starting the activity.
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
import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Activity.Daily_ChannelActivity;
import com.talletra.earn1000dollardaily.Data.Models.DailyVideoListModule;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.channel.LoadingHolder;
import com.talletra.earn1000dollardaily.channel.VideoDurationHolder;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int viewTypeItem = 0;
    private final int viewTypeLoading = 1;
    /**
     * Rows before the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisiblePosition, totalItemCount;
    /**
     * True from onDone until resetLoading; it keeps a run of scroll events to one page request.
     */
    private boolean loading;
    private Callback listener;
    private List<DailyVideoListModule> items;
    private Activity activity;
    /**
     * Kept so the row click handler can turn a tapped view into its adapter position.
     */
    private RecyclerView recyclerView;

    public VideoListAdapter(Activity activity, List<DailyVideoListModule> items, RecyclerView recyclerView) {
        this.items = items;
        this.activity = activity;
        this.recyclerView = recyclerView;
        // The cast requires a LinearLayoutManager to be set already; the manager is captured once
        // for the listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Ask for more items once the end of the list comes near
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // With 40 items and position 35 last visible, 40 <= 40 fires once. Later events
                // are skipped while loading stays true.
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (listener != null)
                        listener.onDone();
                    loading = true;
                }

            }
        });
    }

    /**
     * Splits seconds into hours, minutes and seconds with no zero padding. For example, 600 gives
     * 0 seconds with 10 left, then 10 minutes with 0 left, so the result is "0:10:0".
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
     * Called by the owner after appending a page, re-arming the scroll check.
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
        // returns 0.
        if (items.get(position) == null)
            return viewTypeLoading;

        return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoDurationHolder) {

            final VideoDurationHolder videodurationholder = (VideoDurationHolder) holder;
            final DailyVideoListModule videoDataModule = items.get(position);

            // Load the thumbnail into the row's image view
            Glide.with(activity).
                    load(videoDataModule.getthumb()).
                    crossFade().
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(videodurationholder.thumbnail) {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                        }
                    });

            videodurationholder.title.setText(videoDataModule.getTitle());
            videodurationholder.channelTitle.setText(videoDataModule.getchannelname());
            // Set on each bind, this listener captures the position the row had when it was bound
            // and uses it to index AppConstants.dailyVideos.
            videodurationholder.channelTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All the shared daily fields are written before the channel screen starts.
                    // The only intent extra passed is the channel title. The row has no
                    // description or video count, so none from an earlier owner is left.
                    DailyVideoListModule dailyVideoListModule = AppConstants.dailyVideos.get(position);
                    AppConstants.dailyVideoId = dailyVideoListModule.getid();
                    AppConstants.thumbnailUrl = dailyVideoListModule.getthumb();
                    AppConstants.titleDescription = null;
                    AppConstants.subscribeText = null;
                    AppConstants.userId = dailyVideoListModule.getowner();
                    AppConstants.dailyChannelName = dailyVideoListModule.getchannelname();
                    AppConstants.dailyVideoDuration = dailyVideoListModule.getduration();
                    AppConstants.viewsTotal = dailyVideoListModule.getViewsTotal();
                    AppConstants.channelVideoTitle = dailyVideoListModule.gettitle();
                    Intent intent = new Intent(activity, Daily_ChannelActivity.class);
                    intent.putExtra("channelTitle", dailyVideoListModule.getchannelname());
                    activity.startActivity(intent);
                }
            });
            // The duration string must parse as a long, or binding throws.
            videodurationholder.duration.setText(formatDuration(Long.parseLong(videoDataModule.getduration())));
        } else if (holder instanceof LoadingHolder) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false);
            final View finalView = view;
            // Attached once per created row; the adapter position is looked up again on each tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception in the handler is caught and dropped, so such a tap does
                    // nothing. This includes a position missing from AppConstants.dailyVideos,
                    // such as NO_POSITION, which is -1.
                    try {

                        int itemPosition = recyclerView.getChildAdapterPosition(finalView);

                        final DailyVideoListModule videoDataModule = AppConstants.dailyVideos.get(itemPosition);

                        AppConstants.dailyPlayFlag = "1";

                        AppConstants.title = videoDataModule.gettitle();
                        AppConstants.dailyVideoId = videoDataModule.getid();
                        AppConstants.thumbnailUrl = videoDataModule.getthumb();
                        AppConstants.channelId = videoDataModule.getowner();
                        AppConstants.channelTitle = videoDataModule.getchannelname();
                        AppConstants.dailyVideoDuration = videoDataModule.getduration();
                        AppConstants.publishedAt = videoDataModule.getViewsTotal();

                        // The intent carries the id, owner and title. The other fields set above
                        // travel only through AppConstants.
                        Intent intent = new Intent(activity, DailyVideoDetailNewActivity.class);
                        intent.putExtra("videoid", videoDataModule.getid());
                        intent.putExtra("Ownerid", videoDataModule.getowner());
                        intent.putExtra("videotitle", videoDataModule.getTitle());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            holder = new VideoDurationHolder(view);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, parent, false);
            // Null elements use LoadingHolder here, and onBindViewHolder checks for that class.
            holder = new LoadingHolder(view);
        }
        return holder;
    }

}
