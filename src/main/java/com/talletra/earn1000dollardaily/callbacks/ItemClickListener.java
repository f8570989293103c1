/*
 * Declares a row tap handler taking the view, its position, and whether the press was long.
 */
package com.talletra.earn1000dollardaily.callbacks;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position, boolean isLongClick);
}
