/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView. No video plays: initialize()
 * reports success on the main thread, as the real view does later, and the player it hands over
 * shows as plain text the video or playlist id it was told to cue or load.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView text;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    /**
     * Accepts any Context; the real view throws unless it is a YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    /**
     * Ignores the key and never reports failure.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubePlayer.Provider provider = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationSuccess(provider, new YouTubePlayer() {
                    public void cueVideo(String videoId) {
                        text.setText("Video: " + videoId);
                    }

                    public void loadPlaylist(String playlistId) {
                        text.setText("Playlist: " + playlistId);
                    }
                }, false);
            }
        });
    }
}
