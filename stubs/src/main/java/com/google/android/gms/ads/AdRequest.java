/*
 * Stand-in for the AdMob SDK's AdRequest (com.google.android.gms.ads), which no registry serves.
 * Only the members the app calls; a request carries nothing.
 */
package com.google.android.gms.ads;

/**
 * Builder lacks the SDK's addKeyword and addTestDevice.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
