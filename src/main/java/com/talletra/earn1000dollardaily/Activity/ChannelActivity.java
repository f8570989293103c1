/*
 * Shows one YouTube channel from the values in its launching intent and lets the user subscribe to
 * it. onCreate copies the four extras into fields, publishes the channel id through AppConstants
 * for the tabs, fills the toolbar and header, and links the tab strip and the pager in both
 * directions. Each tap of the floating button runs toggleSubscription. That method rebuilds a
 * ChannelList from the same fields, hands it to a fresh ChannelStorage, and lets the storage's
 * flag choose between an unsubscribe offer and an interstitial ad.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.adapter.TabPagerAdapter;

/**
 * YouTube channel screen: header from the extras channelID, channelTitle, desc and thumb; About,
 * Videos and Playlists tabs; and a button that subscribes, or offers to unsubscribe when already
 * subscribed.
 */
public class ChannelActivity extends AppCompatActivity {
    /**
     * Set once in onCreate and read on every tap of the button, so the stored subscription always
     * carries the values this screen was launched with, whatever other screens write later.
     */
    private String channelId, channelTitle, description, thumb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_channel);
        // The intent must carry extras; Bundle.getString gives null for any of the four keys that
        // is missing, and that null then reaches the header and the stored channel.
        Bundle extras = getIntent().getExtras();
        channelId = extras.getString("channelID");
        channelTitle = extras.getString("channelTitle");
        description = extras.getString("desc");
        thumb = extras.getString("thumb");
        // The tabs read the channel id when TabPagerAdapter constructs them.
        AppConstants.channelId = channelId;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing rather than navigating to a parent returns to whichever screen opened
                // this one, such as the subscriptions list.
                ChannelActivity.this.finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.title_channel)).setText(channelTitle);
        ((TextView) findViewById(R.id.desc)).setText(description);
        Glide.with(this).load(thumb).into((ImageView) findViewById(R.id.thumbnail));

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSubscription(view);
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("About"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Playlists"));
        // The page count comes from the tab strip, so tabs and pages must stay matched in number
        // and order.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Both listeners are needed: this one moves the tab highlight when the user swipes, and
        // the next one moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Subscribes through ChannelStorage. When the channel was already stored, a Snackbar offers to
     * unsubscribe; otherwise an interstitial is shown.
     */
    private void toggleSubscription(View view) {
        // A new storage per tap means isSubscribed describes this tap alone.
        final ChannelStorage storage = new ChannelStorage();
        final ChannelList channel = new ChannelList();
        channel.setchannelId(channelId);
        channel.setchannelTitledata(channelTitle);
        channel.setDesc(description);
        channel.setThumb(thumb);
        // The type is half of ChannelStorage's match key, so the same id stored under another type
        // counts as a different entry.
        channel.setType("Youtube");
        // subscribe stores the channel only when it is absent, so a first tap subscribes, and a
        // later tap leaves the entry as it is and only sets the flag to true.
        storage.subscribe(getApplicationContext(), channel);
        if (storage.isSubscribed) {
            Snackbar snackbar = Snackbar.make(view, "Unsubscribe from " + channelTitle + "?", Snackbar.LENGTH_LONG)
                    .setAction("YES", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removal matches on type and channel id, so this freshly built object
                            // finds the stored entry even if its other values differ.
                            storage.unsubscribe(getApplicationContext(), channel);
                            Toast.makeText(getApplicationContext(), "You are now Unsubscribed from this channel", Toast.LENGTH_SHORT).show();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
        } else {
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.Admob_Intrestial));
            // loadAd returns before the ad arrives, so attaching the listener just afterwards
            // still receives onAdLoaded; the isLoaded check keeps show from running on an ad that
            // is not ready.
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
        }
    }
}
