/*
 * Binds a list of Videos into a RecyclerView with two row kinds: a video row, and a progress row
 * for null entries. It asks for more data while scrolling. The scroll listener added in the
 * constructor calls the Callback's onDone when the last visible row comes within visibleThreshold
 * of the end. It then sets loadingMore, so it makes no further call until finishLoading clears the
 * flag. Each video row shows the title, uploader name, play count and thumbnail. A tap starts
 * VimPlayVideoActivity with the row's fields as string extras, and adds the related URI only when
 * the video has one.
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

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's own list, not a copy. The caller
     * changes that list and then notifies the adapter, and a null argument leaves this null.
     */
    private ArrayList<Videos> videos = new ArrayList<>();
    private Activity activity;

    private Callback listener;

    private RecyclerView recyclerView;

    /**
     * Row types that getItemViewType returns and onCreateViewHolder matches; no other values are
     * produced.
     */
    private final int viewTypeVideo = 0;
    private final int viewTypeLoading = 1;
    /**
     * visibleThreshold is how many rows before the end trigger a load request. The other two are
     * scratch values, refreshed on every scroll callback.
     */
    private int lastVisiblePosition, visibleThreshold = 5,totalItemCount;
    /**
     * True from the moment a load is requested until finishLoading is called, so each batch calls
     * the listener only once.
     */
    private boolean loadingMore;

    /**
     * The RecyclerView must already have a LinearLayoutManager set. The cast fails for any other
     * manager, and the captured reference is used for every later scroll, so a manager set
     * afterwards is never read.
     */
    public RelatedVideoAdapter(final RecyclerView recyclerView, Activity activity, ArrayList<Videos> videos) {

        this.activity = activity;
        this.videos = videos;
        this.recyclerView = recyclerView;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With the threshold of 5 and 20 items, a last visible position of 15 gives 20 <=
                // 20 and requests more. Position 14 gives 20 <= 19 and does nothing.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                // Ask for more items once the end of the list comes within the threshold
                if (!loadingMore && (totalItemCount <= (lastVisiblePosition + visibleThreshold))) {

                    if (listener != null) {
                        listener.onDone();
                    }

                    // The flag is set even when no listener is registered, so later scrolls
                    // request nothing until finishLoading resets it.
                    loadingMore = true;
                }

            }
        });

    }

    /**
     * The owner must call this once each load is over, whatever its outcome; otherwise onDone is
     * never called again.
     */
    public void finishLoading() {
        this.loadingMore = false;
    }

    /**
     * The listener is only stored and is read at scroll time, so it may be set before or after the
     * adapter is attached.
     */
    public void setLoadMoreListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. getItemViewType and onBindViewHolder index the list without
        // this check, because RecyclerView asks for them only at positions below this count.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a loading row, so appending null to the shared list and notifying
        // the adapter shows a progress row there.
        return videos.get(position) == null ? viewTypeLoading : viewTypeVideo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Video rows need metadata, connections, stats, user and pictures on the item, because
        // these are read without null checks. The branch depends only on whether a related
        // connection exists, and that decides whether the tap passes a related extra.
        if (holder instanceof RelatedVideoHolder) {

            if(videos.get(position).getMetadata().getConnections().getRelated()!=null){
                ((RelatedVideoHolder) holder).videoTitle.setText(videos.get(position).getName());



                final String uri =  videos.get(position).getUri();
                final String plays = videos.get(position).getStats().getPlays();
                // A null plays value throws from isEmpty and lands in the catch, so null and empty
                // both hide the count. A recycled row may have hidden it, so it is shown first.
                ((RelatedVideoHolder) holder).viewCount.setVisibility(View.VISIBLE);
                try {
                    if (plays.isEmpty())
                        ((RelatedVideoHolder) holder).viewCount.setVisibility(View.GONE);
                    else
                        ((RelatedVideoHolder) holder).viewCount.setText(plays + " " + "Plays");
                }  catch(Exception e) {
                    ((RelatedVideoHolder) holder).viewCount.setVisibility(View.GONE);
                }
                final String description =  videos.get(position).getDescription();
                // Picture size index 1 feeds the visible thumbnail and both the img and limg
                // extras, so the item needs at least two sizes.
                final String limgLink  = videos.get(position).getPictures().getSizes().get(1).getLink_with_play_button();
                ((RelatedVideoHolder) holder).channelTitle.setText(videos.get(position).getUser().getName());
                // Glide's request is bound to the activity. Loading into the same ImageView on
                // rebind replaces the earlier request made for a recycled row.
                Glide.with(activity)
                        .load(limgLink).into(((RelatedVideoHolder) holder).thumbnail);

                // These uploader totals are not shown in the row; they are only passed on as
                // extras.
                final String followers = videos.get(position).getUser().getMetadata().getConnections().getFollowers().getTotal();
                final String following = videos.get(position).getUser().getMetadata().getConnections().getFollowing().getTotal();

                final String imgLink  = videos.get(position).getPictures().getSizes().get(1).getLink_with_play_button();
                final String useruri  = videos.get(position).getUser().getUri();


                final String videoLink  = videos.get(position).getLink();

                final String  title=  videos.get(position).getName();
                final String relatedUri = videos.get(position).getMetadata().getConnections().getRelated().getUri();
                final String uname     =   videos.get(position).getUser().getName();
                final String totlavideos = videos.get(position).getUser().getMetadata().getConnections().getVideos().getTotal();
                final String likes = videos.get(position).getUser().getMetadata().getConnections().getLikes().getTotal();

                ((RelatedVideoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(activity, VimPlayVideoActivity.class);
                        intent.putExtra("uri",uri);
                        intent.putExtra("plays",plays);
                        intent.putExtra("title",title);
                        intent.putExtra("img",imgLink);
                        intent.putExtra("videolink",videoLink);
                        // Only this branch adds the related extra, since relatedUri is read only
                        // when getRelated() is non-null.
                        intent.putExtra("related",relatedUri);
                        intent.putExtra("uname",uname);
                        intent.putExtra("totlavideos",totlavideos);
                        intent.putExtra("description",description);
                        intent.putExtra("likes",likes);
                        intent.putExtra("useruri",useruri);
                        intent.putExtra("limg",limgLink);
                        intent.putExtra("followers",followers);
                        intent.putExtra("following",following);
                        activity.startActivity(intent);

                    }
                });



            }else {
                ((RelatedVideoHolder) holder).videoTitle.setText(videos.get(position).getName());

                // No related connection exists here, so the tap below omits the related extra; the
                // row itself is filled just as in the branch above.
                final String plays = videos.get(position).getStats().getPlays();
                ((RelatedVideoHolder) holder).viewCount.setVisibility(View.VISIBLE);
                try {
                    if (plays.isEmpty())
                        ((RelatedVideoHolder) holder).viewCount.setVisibility(View.GONE);
                    else
                        ((RelatedVideoHolder) holder).viewCount.setText(plays + " " + "Plays");
                }  catch(Exception e) {
                    ((RelatedVideoHolder) holder).viewCount.setVisibility(View.GONE);
                }

                final String uri =  videos.get(position).getUri();
                final String description =  videos.get(position).getDescription();
                final String limgLink  = videos.get(position).getPictures().getSizes().get(1).getLink_with_play_button();
                ((RelatedVideoHolder) holder).channelTitle.setText(videos.get(position).getUser().getName());
                Glide.with(activity)
                        .load(limgLink).into(((RelatedVideoHolder) holder).thumbnail);

                final String followers = videos.get(position).getUser().getMetadata().getConnections().getFollowers().getTotal();
                final String following = videos.get(position).getUser().getMetadata().getConnections().getFollowing().getTotal();

                // Here the img extra comes from size index 2, while the thumbnail and limg use
                // index 1, so this path needs at least three picture sizes.
                final String imgLink  = videos.get(position).getPictures().getSizes().get(2).getLink_with_play_button();
                final String useruri  = videos.get(position).getUser().getUri();


                final String videoLink  = videos.get(position).getLink();

                final String  title=  videos.get(position).getName();
                final String uname     =   videos.get(position).getUser().getName();
                final String totlavideos = videos.get(position).getUser().getMetadata().getConnections().getVideos().getTotal();
                final String likes = videos.get(position).getUser().getMetadata().getConnections().getLikes().getTotal();

                ((RelatedVideoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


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
                        intent.putExtra("limg",limgLink);
                        intent.putExtra("followers",followers);
                        intent.putExtra("following",following);
                        // The extras here are the same keys as the related branch, minus related.
                        activity.startActivity(intent);

                    }
                });
            }

        }else if(holder instanceof RelatedLoadingHolder){
            ((RelatedLoadingHolder) holder).progressBar.setIndeterminate(true);
        }
    }



    /**
     * Inflates a video row or a loading row by view type. getItemViewType returns only these two
     * values, so holder is always assigned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == viewTypeVideo) {
            View v = LayoutInflater.from(activity).inflate(R.layout.channelvideo_list_row, viewGroup, false);
            holder = new RelatedVideoHolder(v);
        } else if (viewType == viewTypeLoading) {
            View v = LayoutInflater.from(activity).inflate(R.layout.fram2_loading_item, viewGroup, false);
            holder = new RelatedLoadingHolder(v);
        }
        return holder;
    }

    /**
     * Looks up the row's four views once per inflated layout, so binding can reuse them without
     * calling findViewById again.
     */
    public static class RelatedVideoHolder extends RecyclerView.ViewHolder {

        public TextView channelTitle;

        public TextView videoTitle;

        public ImageView thumbnail;
        public TextView viewCount;


        public RelatedVideoHolder(View view) {
            super(view);
            channelTitle = (TextView) view.findViewById(R.id.channtitle);
            videoTitle = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            viewCount = (TextView) view.findViewById(R.id.Viewcount);
        }
    }
    /**
     * A non-static inner class, so each instance keeps a reference to the adapter. It exposes only
     * the progress bar, which onBindViewHolder sets to indeterminate mode.
     */
    private class RelatedLoadingHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public RelatedLoadingHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
        }
    }


}
