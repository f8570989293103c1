/*
 * Holds the thumbnail, title and description views of a selectable row, and forwards taps to an
 * ItemClickListener. The click reports isLongClick false and the current layout position from
 * getPosition. ChannelListAdapter calls setListener on every bind. A tap before any listener is
 * set throws a NullPointerException in onClick.
 */
package com.talletra.earn1000dollardaily.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.callbacks.ItemClickListener;

public class SelectableDescHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {
    public ImageView thumbnail;
    public TextView description;

    public TextView title;
    /**
     * Replaced by each call to setListener, so only the latest listener receives clicks.
     */
    private ItemClickListener listener;

    public SelectableDescHolder(View itemView) {
        super(itemView);

        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        description = (TextView) itemView.findViewById(R.id.desc);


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
        // Returning true marks the long press as consumed.
        return true;
    }

}
