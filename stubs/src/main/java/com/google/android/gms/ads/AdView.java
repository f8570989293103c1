/*
 * Stand-in for the AdMob SDK's banner AdView (com.google.android.gms.ads). A filled request shows a
 * plain "Ad" label in place of a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and adds the label at once; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        if (getChildCount() == 0) {
            TextView label = new TextView(getContext());
            label.setText("Ad");
            addView(label);
        }
    }
}
