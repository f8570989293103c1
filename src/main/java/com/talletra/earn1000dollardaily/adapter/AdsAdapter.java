/*
 * Shows a list of advertised apps, each row an image and a name sized from the screen at bind
 * time. Tapping a row finds its ad from the row's current adapter position and opens that ad's
 * store page. It tries the market: scheme first and falls back to the web store address when no
 * app handles that. The activity supplies the window metrics and is the context for Glide,
 * inflation and starting intents.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talletra.earn1000dollardaily.Data.Classes.Ads;
import com.talletra.earn1000dollardaily.R;

import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, read on every bind and every click.
     */
    private List<Ads> ads;
    private Activity activity;
    /**
     * Used only on click, to turn the tapped row view back into an adapter position.
     */
    private RecyclerView recyclerView;


    public AdsAdapter(Activity activity, List<Ads> ads, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.ads = ads;
    }


    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public AdsViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.add);
            title = (TextView) view.findViewById(R.id.name);

        }
    }


    @Override
    public int getItemCount() {
        return this.ads == null ? 0 : this.ads.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds AdsViewHolder.
        AdsViewHolder adsHolder = (AdsViewHolder) holder;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        // Each image is half the screen width less 50 pixels, and a third of the screen height; on
        // a 1080 by 1920 screen that is 490 by 640.
        adsHolder.thumbnail.getLayoutParams().width = (width / 2) - 50;
        adsHolder.thumbnail.getLayoutParams().height = height / 3;
       // Any exception from here on is caught and dropped, so a row whose binding fails keeps
       // whatever its recycled view last showed.
       try {
           Glide.with(activity)
                   .load(this.ads.get(position).getImage())
                   .into(adsHolder.thumbnail);

           adsHolder.title.setText(this.ads.get(position).getName());
       }
       catch (Exception e){

       }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        final View itemView = LayoutInflater.from(activity).inflate(R.layout.mp_item, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Open the advertised app in the Play Store app, falling back to the web store
                    try {
                        // The position is looked up at tap time, not bind time, so it follows
                        // later shifts in the list; a detached view yields an invalid index, and
                        // the outer catch drops the exception that follows.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ads.get(recyclerView.getChildAdapterPosition(itemView)).getLink())));
                    } catch (ActivityNotFoundException anfe) {
                        // Reached only when no installed app handles the market: link.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ads.get(recyclerView.getChildAdapterPosition(itemView)).getLink())));
                    }
                } catch (Exception e) {

                }
            }
        });
        return new AdsViewHolder(itemView);


    }


}
