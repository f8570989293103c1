/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player),
 * which no registry serves. Only the members the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    void loadPlaylist(String playlistId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
