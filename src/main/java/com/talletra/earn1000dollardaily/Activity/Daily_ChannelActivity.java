/*
 * Shows one channel owner's screen: a toolbar titled from the channelTitle extra, a subscribe
 * button, and Home, Videos and Playlists tabs kept in step with a ViewPager. onCreate copies the
 * owner's id, description, avatar url and totals from static AppConstants, so the launcher must
 * set them before starting the screen. The button builds a ChannelList from these copies, calls
 * ChannelStorage.subscribe, then branches on its isSubscribed flag: either a snackbar offers to
 * unsubscribe, or an interstitial ad is loaded and shown. The tab labels get a font from the app
 * assets once the tabs exist.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.adapter.MainPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Daily_ChannelActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String channelTitle;
    public FloatingActionButton fab;
    /**
     * Rebuilt on each button tap; the snackbar's YES handler reads this field at tap time.
     */
    private ChannelList channel;
    /**
     * The owner values that the launcher left in AppConstants, kept when this screen is created, so
     * that its Home tab and subscribe button stay with this owner after later screens set others.
     */
    public String userId, titleDescription, thumbnailUrl, followersTotal, subscribeText, viewsTotal;
    /**
     * Walks the TabLayout's first child, which is the strip holding one view per tab, and sets the
     * asset font on each TextView found directly inside a tab view. With three tabs, each label
     * gets its own createFromAsset call.
     */
    private void applyCustomTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "mercy.otf"));
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();
        // extras is used directly, so this screen needs an intent whose extras hold channelTitle;
        // the title also appears in the unsubscribe prompt and is stored as the screen name.
        channelTitle = extras.getString("channelTitle");
        userId = AppConstants.userId;
        titleDescription = AppConstants.titleDescription;
        thumbnailUrl = AppConstants.thumbnailUrl;
        followersTotal = AppConstants.followersTotal;
        subscribeText = AppConstants.subscribeText;
        viewsTotal = AppConstants.viewsTotal;
        TextView title = toolbar.findViewById(R.id.title_channel);
        title.setText(channelTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon closes this screen instead of moving to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Daily_ChannelActivity.this.finish();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Daily_ChannelActivity.this.finish();
            }
        });
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a ChannelList from this screen's own owner values and title, then reads
                // isSubscribed only after subscribe. If subscribed, unsubscribing happens
                // only on YES. Otherwise an interstitial ad is loaded and shown.
                final ChannelStorage storage = new ChannelStorage();
                channel = new ChannelList();
                channel.setdescription(titleDescription);
                channel.setchannelId(userId);
                channel.setavatar_120_url(thumbnailUrl);
                channel.setfollowers_total(followersTotal);
                channel.setscreenname(channelTitle);
                // The videos-total field is filled from subscribeText, the value copied from
                // AppConstants.subscribeText.
                channel.setvideos_total(subscribeText);
                channel.setviews_total(viewsTotal);
                channel.setType("Dailymotion");
                storage.subscribe(getApplicationContext(), channel);
                if (storage.isSubscribed) {
                    // Snackbar.make finds a parent to show in, starting from the tapped button's
                    // view.
                    final Snackbar snackbar= Snackbar
                            .make(view, "Unsubscribe from "+channelTitle+"?", Snackbar.LENGTH_LONG).setAction("YES", new View.OnClickListener(){

                                @Override
                                public void onClick(View view) {
                                    // storage is the final local from this tap, but channel is a
                                    // field, so another tap before YES changes which ChannelList
                                    // is passed here.
                                    storage.unsubscribe(getApplicationContext(), channel);
                                    Toast.makeText(getApplicationContext(), "You are now Unsubscribed from this channel", Toast.LENGTH_SHORT).show();
                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView tv = sbView.findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.YELLOW);
                    snackbar.show();

                } else {
                    // A new ad object for each tap; it is shown from onAdLoaded, and a failed load
                    // shows nothing.
                    final InterstitialAd interstitialAd = new InterstitialAd(Daily_ChannelActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.Admob_Intrestial));
                    //new adrequest
                    AdRequest adRequest = new AdRequest.Builder().build();

                    //load the ad
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        //show the ad as soon as it is loaded
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }

                        public void onAdFailedToLoad(int errorCode) {
                        }
                    });
                }
            }
        });
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Playlists"));
        // The tab count is read after the three addTab calls, so the adapter is given 3.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());
        // Runs last because the tab views it styles exist only after the tabs are added.
        applyCustomTypeface();
    }


    /**
     * Tapping a tab moves the pager to that position; unselect and reselect do nothing.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
