/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerFragment: a platform fragment whose
 * view is the stand-in YouTubePlayerView.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayerView playerView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new YouTubePlayerView(getActivity());
        return playerView;
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        playerView.initialize(developerKey, listener);
    }
}
