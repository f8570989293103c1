/*
 * Shows a list of video records as rows with a thumbnail, title and user name, drawing null
 * entries as loading rows. A scroll listener set up in the constructor calls the load-more
 * listener's onDone once the last visible row is within five of the end, then stays quiet until
 * resetLoading. Each bind reads many nested fields of its record into finals and hands them to two
 * click handlers. Tapping the user name opens the user-details screen and tapping the row opens
 * the player, both passing the values as string intent extras.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talletra.earn1000dollardaily.Activity.VimPlayVideoActivity;
import com.talletra.earn1000dollardaily.Activity.VimUserDetailsActivity;
import com.talletra.earn1000dollardaily.Data.Classes.Videos;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.callbacks.Callback;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The empty list is replaced by the constructor's argument, which may be null; getItemCount
     * then reports zero.
     */
    private List<Videos> videos = new ArrayList<>();
    private Activity activity;
    private Callback listener;
    RecyclerView recyclerView;
    private int totalItemCount,lastVisiblePosition;
    private final int viewTypeItem = 0, viewTypeLoading = 1;
    private boolean loading;
    private int visibleThreshold = 5;



    public VideoListAdapter3(RecyclerView recyclerView, Activity activity, List<Videos> videos) {

        this.recyclerView = recyclerView;
        this.activity = activity;
        this.videos = videos;



        // Requires a LinearLayoutManager on the RecyclerView before construction, or the cast
        // fails.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // With 20 rows and the last visible at 15, 20 <= 20 fires onDone; at 14, 20 > 19
                // and nothing happens. An empty list gives -1 as the last position, and 0 <= 4
                // fires too.
                if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    if (listener != null) {
                        listener.onDone();
                    }
                    // Set even without a listener, so nothing more is requested until resetLoading
                    // is called.
                    loading = true;
                }
            }
        });

    }

    /**
     * The owner calls this after a page is handled; until then the scroll listener never fires
     * again.
     */
    public void resetLoading() {
        loading = false;
    }

    public void setLoadMoreListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry picks the loading row.
        return videos.get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {

            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

            // Both are hidden on every bind, so these rows never show a duration block or the
            // second image.
            videoViewHolder.durationLayout.setVisibility(View.GONE);
            videoViewHolder.imgView.setVisibility(View.GONE);

            videoViewHolder.titleView.setText(videos.get(position).getName());
            final String videoUri = videos.get(position).getUri();
            final String duration = videos.get(position).getDuration();
            final String description = videos.get(position).getDescription();

            // Index 2 needs at least three picture sizes in the record.
            final String imageUrl = videos.get(position).getPictures().getSizes().get(2).getLink_with_play_button();

            videoViewHolder.channelTitleView.setText(videos.get(position).getUser().getName());

            Glide.with(activity).load(imageUrl).into(videoViewHolder.thumbnail);

            // Every level of these getter chains must be present. The values are copied into
            // finals, so the click handlers built anew on each bind carry this row's data instead
            // of reading the list by position when tapped.
            final String followers = videos.get(position).getUser().getMetadata().getConnections().getFollowers().getTotal();
            final String following = videos.get(position).getUser().getMetadata().getConnections().getFollowing().getTotal();


            // Same link as imageUrl; the player gets it under both img and limg.
            final String thumbnailUrl = videos.get(position).getPictures().getSizes().get(2).getLink_with_play_button();

            final String plays = videos.get(position).getStats().getPlays();

            final String userUri = videos.get(position).getUser().getUri();

            final String videoLink = videos.get(position).getLink();

            final String title = videos.get(position).getName();

            final String relatedUri = videos.get(position).getMetadata().getConnections().getRelated().getUri();

            final String uname = videos.get(position).getUser().getName();

            final String totalVideos = videos.get(position).getUser().getMetadata().getConnections().getVideos().getTotal();

            final String likes = videos.get(position).getUser().getMetadata().getConnections().getLikes().getTotal();

            // Setting a listener replaces the one from an earlier bind, so a recycled row never
            // opens a previous record's user.
            videoViewHolder.channelTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user screen gets total videos and likes as ttlvd and mlike. The player
                    // gets the same values as totlavideos and likes, so each screen reads its own
                    // key names.
                    Intent intent = new Intent(activity, VimUserDetailsActivity.class);
                    intent.putExtra("uname",uname);
                    intent.putExtra("followers",followers);
                    intent.putExtra("following",following);
                    intent.putExtra("plays",plays);
                    intent.putExtra("ttlvd",totalVideos);
                    intent.putExtra("mlike",likes);
                    intent.putExtra("title",title);
                    intent.putExtra("useruri",userUri);
                    intent.putExtra("videolink",videoLink);
                    intent.putExtra("limg",imageUrl);
                    intent.putExtra("duration",duration);
                    activity.startActivity(intent);
                }
            });



            videoViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception while building or starting the player intent is caught and
                    // dropped, leaving the list as it was.
                    try {
                        Intent intent = new Intent(activity, VimPlayVideoActivity.class);
                        intent.putExtra("uri", videoUri);
                        intent.putExtra("title", title);
                        intent.putExtra("plays", plays);
                        intent.putExtra("img", thumbnailUrl);
                        intent.putExtra("videolink", videoLink);
                        intent.putExtra("related", relatedUri);
                        intent.putExtra("uname", uname);
                        intent.putExtra("totlavideos", totalVideos);
                        intent.putExtra("description", description);
                        intent.putExtra("likes", likes);
                        intent.putExtra("useruri", userUri);
                        intent.putExtra("limg", imageUrl);
                        intent.putExtra("followers", followers);
                        intent.putExtra("following", following);
                        intent.putExtra("duration", duration);
                        activity.startActivity(intent);
                    }catch (Exception e){}
                }
            });
        }else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Indeterminate mode spins without a progress value, as no amount loaded is known.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == viewTypeItem) {
            // The row layout must hold the ids VideoViewHolder looks up.
            View view = LayoutInflater.from(activity).inflate(R.layout.trading_list_row, parent, false);
            vh = new VideoViewHolder(view);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, parent, false);
            vh = new LoadingViewHolder(view);
        }
        return vh;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets texts, images
     * and listeners. Each cast requires trading_list_row to give that id the matching view type.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView channelTitleView;
        public ImageView thumbnail;
        public ImageView imgView;
        public LinearLayout itemLayout;
        public LinearLayout durationLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            durationLayout = (LinearLayout) itemView.findViewById(R.id.txtdurationlay);
            titleView = (TextView) itemView.findViewById(R.id.title);
            channelTitleView = (TextView) itemView.findViewById(R.id.channtitle);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            imgView = (ImageView) itemView.findViewById(R.id.img_view);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.itemlayout);
        }
    }
    /**
     * Holds the spinner of layout_loading_item1, which must have a ProgressBar with id
     * progressBar1.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}
