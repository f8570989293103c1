/*
 * Holds the thumbnail, title, channel-title and view-count views of a video row, and forwards taps
 * to an ItemClickListener. The listener receives the clicked view, the layout position from
 * getPosition at tap time, and isLongClick false. setListener has to be called before the row can
 * be tapped, because onClick calls the listener with no null check.
 */
package com.talletra.earn1000dollardaily.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.callbacks.ItemClickListener;

public class SelectableVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {
    public ImageView thumbnail;
    public TextView title;
    public TextView channelTitle;
    public TextView viewCount;
    /**
     * Each call to setListener replaces this, so only the latest listener receives clicks.
     */
    private ItemClickListener listener;

    public SelectableVideoHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        channelTitle = (TextView) itemView.findViewById(R.id.channtitle);
        viewCount = (TextView) itemView.findViewById(R.id.Viewcount);

        itemView.setOnClickListener(this);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, getPosition(), false);
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onItemClick(view, getPosition(), true);
        // Returning true tells the view system the long press was consumed.
        return true;
    }

}
