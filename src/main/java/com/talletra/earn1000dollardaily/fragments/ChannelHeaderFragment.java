/*
 * Builds a channel header screen from values stored earlier in preferences rather than from the
 * network. It inflates the layout, requests a banner ad, finds five text views and a stats
 * container, reads eight stored strings, and writes counts with unit labels into the views. Each
 * view update sits in its own try block, so a failure in one leaves the others untouched. The
 * stats container is hidden when no play count was stored.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.PrefsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ChannelHeaderFragment extends Fragment {
    TextView titleView, titleDescView, viewsCountView, subscribeView, timeView;
    String channelTitle, videoLink, channelName, channelVideoCount, channelLikes, channelUri, followers, plays;
    View statsLayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_channel_homefragment, container, false);

        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        titleView = view.findViewById(R.id.title);
        titleDescView = view.findViewById(R.id.title_desc);
        viewsCountView = view.findViewById(R.id.viewscount);
        subscribeView = view.findViewById(R.id.subscribe);
        timeView = view.findViewById(R.id.timedata);
        statsLayout = view.findViewById(R.id.lay3);


        // Each missing key falls back to an empty string. A label below would then show only its
        // unit, such as " Likes", with no number in front.
        followers = PrefsHelper.getString(getContext(), "followers", "");
        plays = PrefsHelper.getString(getContext(), "plays", "");

        channelTitle = PrefsHelper.getString(getContext(), "ftitle", "");
        channelName = PrefsHelper.getString(getContext(), "funame", "");
        channelVideoCount = PrefsHelper.getString(getContext(), "ftotlavideos", "");
        channelLikes = PrefsHelper.getString(getContext(), "flikes", "");
        channelUri = PrefsHelper.getString(getContext(), "fuseruri", "");
        videoLink = PrefsHelper.getString(getContext(), "videolink", "");



        try {
            titleView.setText(channelName);
        } catch (Exception e) {
        }
        try {
            // The likes count goes into viewsCountView. With a stored "120", it reads "120 Likes".
            viewsCountView.setText(channelLikes + " Likes");
        } catch (Exception e) {
        }
        try {
            titleDescView.setText(channelVideoCount + " Videos");
        } catch (Exception e) {
        }

            try {
                // An empty play count hides both the subscribe label and the whole stats
                // container. Otherwise, a stored "300" shows as "300 Plays".
                if (plays.isEmpty()) {
                    subscribeView.setVisibility(View.GONE);
                    statsLayout.setVisibility(View.GONE);
                } else {
                    subscribeView.setText(plays + " Plays");
                }

            } catch (Exception e) {
                // If the visibility or text call throws, the stats container is still hidden.
                statsLayout.setVisibility(View.GONE);
            }



        try {
            // timeView carries the follower count, for example "35 Followers", not a time.
            timeView.setText(followers + " Followers");
        } catch (Exception e) {
        }
        return view;
    }
}
