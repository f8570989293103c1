/*
 * Stand-in for the AdMob SDK's AdListener (com.google.android.gms.ads). The app overrides these
 * callbacks; the stand-in ads call them.
 */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdOpened and onAdClicked callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
