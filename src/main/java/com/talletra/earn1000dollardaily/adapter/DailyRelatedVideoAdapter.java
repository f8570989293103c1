/*
 * Binds DailyRelatedVideoDataListitem rows and a null-entry spinner row into a RecyclerView. Each
 * video row shows a disk-cached thumbnail, title, owner name, a grouped view count and a duration
 * string. A scroll listener from the constructor calls the load-more Callback near the end and
 * then waits for resetLoading. A tap copies the item into static AppConstants fields, flips
 * detailScreenFlag between "1" and another value, and opens DailyVideoDetailNewActivity with the
 * id, owner and title. Both sides of the flip start the same activity with the same extras; only
 * the stored flag differs.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Data.Classes.DailyRelatedVideoDataListitem;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.callbacks.Callback;
import com.talletra.earn1000dollardaily.channel.LoadingIndicatorHolder;
import com.talletra.earn1000dollardaily.channel.VideoStatsHolder;

import java.text.DecimalFormat;
import java.util.List;

public class DailyRelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view type codes; null entries get the loading code.
     */
    private final int viewTypeItem = 0, viewTypeLoading = 1;
    private Activity activity;
    private List<DailyRelatedVideoDataListitem> items;
    /**
     * visibleThreshold controls how early a load is asked for; the counters are overwritten on
     * each scroll.
     */
    private int totalItemCount, lastVisiblePosition, visibleThreshold = 5;
    /**
     * Blocks further load requests until resetLoading.
     */
    private boolean loading;
    private Callback loadMoreListener;
    private RecyclerView recyclerView;

    public DailyRelatedVideoAdapter(Activity activity, List<DailyRelatedVideoDataListitem> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
        this.activity = activity;
        // The RecyclerView needs a LinearLayoutManager set before construction, since it is cast
        // here once and reused by the listener.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // For example, 8 rows with last visible position 3 gives 8 <= 8, so a short list
                // asks for more as soon as it scrolls.
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onDone();
                    }
                    // Set after the listener returns and even with no listener, so only
                    // resetLoading lets the next request through.
                    loading = true;
                }
            }
        });
    }

    /**
     * Splits a second count into three colon-joined parts with no padding. For 7384: second = 4,
     * minute = 123, hour = 123 % 60 = 3, minute = (123 - 3) / 60 = 2, giving "2:3:4". The first
     * part is whole hours and the middle is leftover minutes.
     */
    public String formatDuration(long seconds) {
        long second = seconds % 60;
        long minute = (seconds - second) / 60;
        long hour = (minute % 60);
        minute = (minute - hour) / 60;
        return minute + ":" + hour + ":" + second;
    }


    /**
     * The owner calls this once the requested page has been added.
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
        // A null entry maps to the spinner row.
        return items.get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeItem) {
            // Final so the click listener can resolve the row's position when it is tapped.
            final View row = LayoutInflater.from(activity).inflate(R.layout.daily_video_list_row, viewGroup, false);
            viewHolder = new VideoStatsHolder(row);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click looks the row up in this adapter's own items.
                    int position = recyclerView.getChildAdapterPosition(row);
                    // A row tapped while the list is updated has no position yet; the tap then does
                    // nothing.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DailyRelatedVideoDataListitem item = items.get(position);

                    // Static fields shared across screens, overwritten on each tap; publishedAt
                    // receives the views total.
                    AppConstants.title = item.gettitle();
                    AppConstants.videoId = item.getid();
                    AppConstants.thumbnailUrl = item.getthumbnail_360_url();
                    AppConstants.channelId = item.getowner();
                    AppConstants.channelTitle = item.getownerusername();
                    AppConstants.videoDuration = item.getduration();
                    AppConstants.publishedAt = item.getviews_total();


                    // alternate between the two detail screens
                    if (AppConstants.detailScreenFlag.equals("1")){
                        // Flag goes to "0" on this branch, so the next tap takes the other branch
                        // and sets it back to "1".
                        AppConstants.detailScreenFlag ="0";
                        // Same target and same extras as the other branch.
                        Intent intent = new Intent(activity, DailyVideoDetailNewActivity.class);
                        intent.putExtra("videoid", item.getid());
                        intent.putExtra("Ownerid", item.getowner());
                        intent.putExtra("videotitle", item.gettitle());
                        activity.startActivity(intent);
                    }else{
                        // Any value other than "1" lands here and opens DailyVideoDetailNewActivity.
                        AppConstants.detailScreenFlag ="1";
                        Intent intent = new Intent(activity, DailyVideoDetailNewActivity.class);
                        intent.putExtra("videoid", item.getid());
                        intent.putExtra("Ownerid", item.getowner());
                        intent.putExtra("videotitle", item.gettitle());
                        activity.startActivity(intent);
                    }
                }
            });
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, viewGroup, false);
            viewHolder = new LoadingIndicatorHolder(view);
        }
        // Null only for a view type this adapter never reports.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoStatsHolder) {
            VideoStatsHolder videoStatsHolder = (VideoStatsHolder) holder;
            DailyRelatedVideoDataListitem item = items.get(position);
            // DiskCacheStrategy.ALL keeps both the downloaded image and the resized result on
            // disk, so recycled rows reload the thumbnail faster.
            Glide.with(activity).load(item.getthumbnail_360_url())
                    .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(videoStatsHolder.thumbnail) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                }
            });
            String title = item.gettitle();
            String channelTitle = item.getownerusername();
            videoStatsHolder.title.setText(title);
            videoStatsHolder.channelTitle.setText(channelTitle);
            // views_total must parse as an int, or Integer.valueOf throws NumberFormatException.
            int views = Integer.valueOf(item.getviews_total());
            // Formats with grouping separators of the default locale, for example 45000 as 45,000.
            String viewstring = new DecimalFormat("#,###,###").format(views);
            videoStatsHolder.viewCount.setText(viewstring + " Views");
            String durationstring = item.getduration();

            // Duration must be a plain number of seconds; a non-numeric value throws
            // NumberFormatException.
            long duration = Long.parseLong(durationstring);
            videoStatsHolder.duration.setText(formatDuration(duration));
        } else if (holder instanceof LoadingIndicatorHolder) {
            LoadingIndicatorHolder loadingIndicatorHolder = (LoadingIndicatorHolder) holder;
            // The loading row shows an endless spinner.
            loadingIndicatorHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound.
        return items == null ? 0 : items.size();
    }


}
