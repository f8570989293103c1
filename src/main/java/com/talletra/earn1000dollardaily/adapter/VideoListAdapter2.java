/*
 * Shows a list of Videos in a RecyclerView as video rows, or as progress rows where an entry is
 * null, and requests more data as the user nears the end. A scroll listener added in the
 * constructor calls the Callback's onDone when the last visible row is within visibleThreshold of
 * the end. It then sets loadingMore, which blocks further calls until finishLoading clears it.
 * Binding fills the title, uploader name, play count and thumbnail. It also attaches a tap that
 * starts VimPlayVideoActivity with the row's fields as string extras, adding the related URI only
 * for videos that have a related connection.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talletra.earn1000dollardaily.Activity.VimPlayVideoActivity;
import com.talletra.earn1000dollardaily.Data.Classes.Videos;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.callbacks.Callback;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter2 extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor first stores an empty list, then replaces it with the caller's own list, not
     * a copy. A null argument leaves this null, which getItemCount treats as empty.
     */
    private List<Videos> videos ;

    private Callback listener;
    private Activity activity;

    /**
     * Package-private. In this class it is used only to attach the scroll listener and read its
     * layout manager.
     */
    RecyclerView recyclerView;

    /**
     * Row types that getItemViewType returns and onCreateViewHolder matches; only these two values
     * occur.
     */
    private final int viewTypeVideo = 0;
    private final int viewTypeLoading = 1;
    /**
     * visibleThreshold is how many rows before the end trigger a request. lastVisiblePosition and
     * totalItemCount are overwritten on each scroll callback.
     */
    private int lastVisiblePosition, visibleThreshold = 5,totalItemCount;
    /**
     * Stays true from the request until finishLoading, so one batch never calls the listener
     * twice.
     */
    private boolean loadingMore;
        /**
         * The RecyclerView must already have a LinearLayoutManager: the cast fails for any other
         * type. The reference captured here is used for every later scroll, so a replacement
         * manager is not seen.
         */
        public VideoListAdapter2(final RecyclerView recyclerView, Activity activity, ArrayList<Videos> videos  ) {
            this.videos = new ArrayList<>();
            this.activity = activity;
            this.videos = videos;
            this.recyclerView = recyclerView;
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // With 30 items and the threshold of 5, the request fires once the last
                    // visible position reaches 25 (30 <= 30), not at 24 (30 <= 29).
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                    // Ask for more items once the end of the list comes within the threshold
                    if (!loadingMore && (totalItemCount <= (lastVisiblePosition + visibleThreshold))) {

                        if (listener != null) {
                            listener.onDone();
                        }

                        // The flag is set even with no listener registered, so further scrolls
                        // request nothing until finishLoading resets it.
                        loadingMore = true;
                    }


                }
            });
        }

    /**
     * The owner must call this after each load ends, whatever its outcome; until then the scroll
     * listener makes no new request.
     */
    public void finishLoading() {
        this.loadingMore = false;
    }

    /**
     * The listener is only stored and is read on each scroll event, so it can be set before or
     * after the adapter is attached.
     */
    public void setLoadMoreListener(Callback listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty. The other methods index the list unchecked, because
        // RecyclerView only asks for positions below this count.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public long getItemId(int position) {
        // Only delegates to the default, which gives RecyclerView.NO_ID for every position.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is shown as a loading row, so putting null into the shared list and
        // notifying the adapter displays a spinner there.
        return videos.get(position) == null ? viewTypeLoading : viewTypeVideo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            if (holder instanceof VideoItemHolder) {
                // Binding needs metadata, connections, stats, user and pictures present on the
                // item, since none of them is null-checked. A related connection only adds the
                // related extra to the tap; the row looks the same either way.
                if (videos.get(position).getMetadata().getConnections().getRelated() != null) {

                    // Both branches use picture size index 1 for the thumbnail and the img extra,
                    // so each item needs at least two sizes.
                    final String imgLink = videos.get(position).getPictures().getSizes().get(1).getLink_with_play_button();
                    final String useruri = videos.get(position).getUser().getUri();


                    final String title = videos.get(position).getName();


                    final String plays = videos.get(position).getStats().getPlays();
                    // A null plays value throws from isEmpty and is caught, hiding the count as
                    // for an empty value. A recycled row may have hidden it, so it is shown first.
                    ((VideoItemHolder) holder).viewCount.setVisibility(View.VISIBLE);
                    try {
                        if (plays.isEmpty())
                            ((VideoItemHolder) holder).viewCount.setVisibility(View.GONE);
                        else
                            ((VideoItemHolder) holder).viewCount.setText(plays + " " + "Plays");
                    }  catch(Exception e) {
                        ((VideoItemHolder) holder).viewCount.setVisibility(View.GONE);

                    }
                    // Read only in this branch, because getRelated() was just checked for
                    // non-null.
                    final String relatedUri = videos.get(position).getMetadata().getConnections().getRelated().getUri();
                    final String followers = videos.get(position).getUser().getMetadata().getConnections().getFollowers().getTotal();
                    final String following = videos.get(position).getUser().getMetadata().getConnections().getFollowing().getTotal();
                    final String uname = videos.get(position).getUser().getName();
                    final String totlavideos = videos.get(position).getUser().getMetadata().getConnections().getVideos().getTotal();
                    final String description = videos.get(position).getDescription();
                    final String likes = videos.get(position).getUser().getMetadata().getConnections().getLikes().getTotal();

                    final String uri = videos.get(position).getUri();
                    final String videoLink = videos.get(position).getLink();

                    ((VideoItemHolder) holder).channelTitle.setText(uname);
                    ((VideoItemHolder) holder).videoTitle.setText(title);

                    // Glide is bound to the activity. A new load into the same ImageView replaces
                    // any earlier request for a recycled row.
                    Glide.with(activity)
                            .load(imgLink).into(((VideoItemHolder) holder).thumbnail);

                    ((VideoItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent = new Intent(activity, VimPlayVideoActivity.class);
                            intent.putExtra("uri", uri);
                            intent.putExtra("title", title);
                            intent.putExtra("plays", plays);
                            intent.putExtra("img", imgLink);
                            intent.putExtra("videolink", videoLink);
                            intent.putExtra("related", relatedUri);
                            intent.putExtra("uname", uname);
                            intent.putExtra("totlavideos", totlavideos);
                            intent.putExtra("description", description);
                            intent.putExtra("likes", likes);
                            intent.putExtra("useruri", useruri);
                            intent.putExtra("followers", followers);
                            intent.putExtra("following", following);
                            activity.startActivity(intent);

                        }
                    });

                } else {
                    // No related connection exists here, so the tap below carries every extra
                    // except related.
                    final String imgLink = videos.get(position).getPictures().getSizes().get(1).getLink_with_play_button();
                    final String useruri = videos.get(position).getUser().getUri();
                    final String title = videos.get(position).getName();

                    final String plays = videos.get(position).getStats().getPlays();
                    ((VideoItemHolder) holder).viewCount.setVisibility(View.VISIBLE);
                    try {
                        if (plays.isEmpty())
                            ((VideoItemHolder) holder).viewCount.setVisibility(View.GONE);
                        else
                            ((VideoItemHolder) holder).viewCount.setText(plays + " " + "Plays");
                    }  catch(Exception e) {
                        ((VideoItemHolder) holder).viewCount.setVisibility(View.GONE);

                }
                // Though indented less, these lines still belong to the else branch; the catch
                // block closes just before them.
                final String uname     =   videos.get(position).getUser().getName();
                final String totlavideos = videos.get(position).getUser().getMetadata().getConnections().getVideos().getTotal();
                final String description =  videos.get(position).getDescription();
                final String likes = videos.get(position).getUser().getMetadata().getConnections().getLikes().getTotal();

                final String uri =  videos.get(position).getUri();
                final String videoLink = videos.get(position).getLink();


                ((VideoItemHolder) holder).channelTitle.setText(uname);
                ((VideoItemHolder) holder).videoTitle.setText(title);
                // The follower and following totals are only passed as extras; they are not shown
                // in the row.
                final String followers = videos.get(position).getUser().getMetadata().getConnections().getFollowers().getTotal();
                final String following = videos.get(position).getUser().getMetadata().getConnections().getFollowing().getTotal();




                Glide.with(activity)
                        .load(imgLink).into(((VideoItemHolder) holder).thumbnail);

                ((VideoItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {




                        // Neither branch in this adapter sends a limg extra, only img.
                        Intent intent = new Intent(activity, VimPlayVideoActivity.class);
                        intent.putExtra("uri",uri);
                        intent.putExtra("title",title);
                        intent.putExtra("img",imgLink);
                        intent.putExtra("videolink",videoLink);
                        intent.putExtra("plays",plays);
                        intent.putExtra("uname",uname);
                        intent.putExtra("totlavideos",totlavideos);
                        intent.putExtra("description",description);
                        intent.putExtra("likes",likes);
                        intent.putExtra("useruri",useruri);
                        intent.putExtra("followers",followers);
                        intent.putExtra("following",following);
                        activity.startActivity(intent);

                    }
                });
                }


            }
            else if(holder instanceof VideoLoadingHolder){
            ((VideoLoadingHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Inflates a video row or a loading row by view type. getItemViewType yields only these
        // two values, so holder is never left null.
        if (viewType == viewTypeVideo) {
            View v = LayoutInflater.from(activity).inflate(R.layout.channelvideo_list_row, viewGroup, false);
            holder = new VideoItemHolder(v);
        } else if (viewType == viewTypeLoading) {
            // Loading rows here use their own layout, whose progress bar has the id progressBar1.
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item1, viewGroup, false);
            holder = new VideoLoadingHolder(v);
        }
        return holder;
    }

    /**
     * Looks up the row's title, channel, thumbnail and play-count views once per inflated layout,
     * so binding reuses them.
     */
    public static class VideoItemHolder extends RecyclerView.ViewHolder{


        public TextView channelTitle;

        public TextView videoTitle;

        public ImageView thumbnail;
        public TextView viewCount;

        public VideoItemHolder(View view) {
            super(view);

            channelTitle = (TextView) view.findViewById(R.id.channtitle);
            videoTitle = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            viewCount = (TextView) view.findViewById(R.id.Viewcount);
        }
    }


    /**
     * A non-static inner class, so each instance keeps a reference to the adapter.
     * onBindViewHolder only puts its progress bar into indeterminate mode.
     */
    private class VideoLoadingHolder extends RecyclerView.ViewHolder {


        public ProgressBar progressBar;

        public VideoLoadingHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
