/*
 * Holds the ProgressBar of a loading-indicator row, found under the id progressBar1 in the
 * inflated layout.
 */
package com.talletra.earn1000dollardaily.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.talletra.earn1000dollardaily.R;

public class LoadingIndicatorHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public LoadingIndicatorHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
    }
}
