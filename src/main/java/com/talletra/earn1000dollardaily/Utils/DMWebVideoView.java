/*
 * A WebView with JavaScript enabled that turns a video id into a load of the embed player page,
 * adding an autoplay query of 1 or 0 from the current flag.
 */
package com.talletra.earn1000dollardaily.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays a Dailymotion video in its web embed player. setVideoId loads the player for that id;
 * setAutoPlay may come before or after it.
 */
public class DMWebVideoView extends WebView {
    private static final String EMBED_URL = "https://www.dailymotion.com/embed/video/";
    private String videoId;
    private boolean autoPlay;

    @SuppressLint("SetJavaScriptEnabled")
    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient());
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        loadUrl(EMBED_URL + videoId + "?autoplay=" + (autoPlay ? 1 : 0));
    }

    /**
     * It reloads only when the flag actually changes and an id is known. setVideoId followed by
     * setAutoPlay(true) loads the page twice and ends with autoplay on; the reverse order loads it
     * once.
     */
    public void setAutoPlay(boolean autoPlay) {
        boolean changed = this.autoPlay != autoPlay;
        this.autoPlay = autoPlay;
        if (changed && videoId != null) {
            setVideoId(videoId);
        }
    }

    /**
     * Stops the player and closes the screen that holds it.
     */
    public void handleBackPress(Activity activity) {
        // Loading a blank page replaces the player page, which ends playback before the activity
        // closes.
        loadUrl("about:blank");
        activity.finish();
    }
}
