/*
 * Plays one video in a web video view and offers three floating actions around it: open the
 * video's page in a Custom Tab, share a text link, or toggle the video in favourites. onCreate
 * takes the video id, owner id and title from the intent extras and copies the other fields from
 * static AppConstants, so the launcher must set both before starting this screen. A Custom Tabs
 * service is bound in onCreate and its client arrives later through the connection callback, and
 * openInCustomTab needs that client. INFO and RELATED tabs stay in step with a ViewPager through
 * paired listeners. An interstitial ad is requested on back press and when the favourite flag
 * comes back false.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.earn1000dollardaily.Data.Classes.FavList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.Utils.DMWebVideoView;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.adapter.ContentPagerAdapter;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The video view follows this activity's pause and resume, and the Custom Tabs binding lives from
 * onCreate to onDestroy.
 */
public class DailyVideoDetailNewActivity extends AppCompatActivity {

    /**
     * This screen's own video: its intent's extras, and the values that its launcher left in
     * AppConstants, kept apart from the screens that it opens.
     */
    public String videoId, ownerId, videoTitle, title, thumbnailUrl, channelId, channelTitle, publishedAt;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Built in onCreate with the tab count, which is 2 there.
     */
    public ContentPagerAdapter pagerAdapter;
    /**
     * Rebuilt on each toggleFavourite call; the snackbar's YES handler reads this field when
     * tapped, not when the snackbar was made.
     */
    public FavList favVideo;
    public ChannelStorage favouriteStore;
    private DMWebVideoView webVideoView;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Null until the connection callback runs, and null again after a disconnect;
     * createTabsSession calls it directly, so opening a Custom Tab needs the connection to have
     * completed first.
     */
    private CustomTabsClient customTabsClient;
    /**
     * Bound in onCreate and unbound in onDestroy.
     */
    private CustomTabsServiceConnection tabsConnection;

    /**
     * Builds a plain-text send intent whose body is the page url, a line break, then a store link
     * built from this app's package name; the Custom Tab shows it as its Share menu item.
     */
    private PendingIntent createShareIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Official website of Alex Sample");
        intent.putExtra(Intent.EXTRA_TEXT, url + "\n" + "Get Amazing  " + getString(R.string.app_name) + "App at here : " + "\n" + "https" + "://" + "play.google.com/store/apps/details?id=" + getPackageName());
        // A Share item made for an earlier video is updated with this one's text, not reused.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens a session on the bound client, with a callback that only passes navigation events on
     * to the base class.
     */
    private CustomTabsSession createTabsSession(String url) {
        CustomTabsSession session = customTabsClient.newSession(new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                super.onNavigationEvent(navigationEvent, extras);
            }
        });
        return session;
    }

    /**
     * Points a market: uri at this app's own listing, built from getPackageName; the Custom Tab
     * uses it for its Rate action button.
     */
    private PendingIntent createRateIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        return PendingIntent.getActivity(this, 0, intent, 0);
    }

    /**
     * Styles the tab with the primary toolbar colour, a back-arrow close icon, a Share item and a
     * Rate button, then launches urlc; the enter animations slide in from the right and the exit
     * pair reverses that direction.
     */
    public void openInCustomTab(String urlc) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(createTabsSession(urlc));
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_white_24dp));

        // Add menu items...
        intentBuilder.addMenuItem("Share", createShareIntent(urlc));
        intentBuilder.setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.rate), "Rate", createRateIntent());
        intentBuilder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(this, Uri.parse(urlc));
    }

    /**
     * Opens the system chooser for a plain-text share of msg with a subject built from the app
     * name; any exception is caught with no message to the user.
     */
    public void shareVideo(String msg) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, msg);
            share.putExtra(Intent.EXTRA_SUBJECT, "Video from " + getString(R.string.app_name) + " App");
            startActivity(Intent.createChooser(share, "Share Video"));
        } catch (Exception e) {
        }
    }

    /**
     * Builds a FavList from this screen's own values, then asks ChannelStorage
     * whether it is already saved. If saved, a snackbar asks for confirmation and removal happens
     * only on YES. If not saved, an interstitial ad is loaded and shown.
     */
    public void toggleFavourite() {
        // videoId fills both the video address and the video id fields; description and playlist
        // id are stored as empty strings and the type is fixed.
        favVideo = new FavList();
        favVideo.settitle(title);
        favVideo.setDesc("");
        favVideo.setType("Dailymotion");
        favVideo.setvideoaddress(videoId);
        favVideo.setThumb(thumbnailUrl);
        favVideo.setchannelId(channelId);
        favVideo.setchannelTitledata(channelTitle);
        favVideo.setplaylistid("");
        favVideo.setpublishedAt(publishedAt);
        favVideo.setVideoid(videoId);
        favouriteStore = new ChannelStorage();
        // added is read right after this call, so addFavourite must run before the branch.
        favouriteStore.addFavourite(getApplicationContext(), favVideo);
        if (favouriteStore.added) {
            final Snackbar snackbar= Snackbar
                    .make(coordinatorLayout, "Remove from Favourite Videos?", Snackbar.LENGTH_LONG).setAction("YES", new View.OnClickListener(){

                        @Override
                        public void onClick(View view) {
                            // Runs only if YES is tapped while the long snackbar is showing; it
                            // reads favVideo and favouriteStore at tap time, so a second toggle
                            // before the tap changes what gets removed.
                            favouriteStore.removeFavourite(getApplicationContext(), favVideo);
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Removed this video from Favourite Videos",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // Finds the design library's own snackbar text view by its id so the message can be
            // recoloured.
            TextView tv = sbView.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.YELLOW);
            snackbar.show();

        } else {
            // A new ad object for each call; the listener shows it once it has loaded, and a
            // failed load shows nothing.
            final InterstitialAd interstitialAd = new InterstitialAd(DailyVideoDetailNewActivity.this);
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

    /**
     * The default back handling runs first, then the web view gets handleBackPress, and only then
     * is a new interstitial requested.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webVideoView.handleBackPress(DailyVideoDetailNewActivity.this);

        final InterstitialAd interstitialAd = new InterstitialAd(DailyVideoDetailNewActivity.this);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_detail);
        // Binding is asynchronous: customTabsClient is filled in by the callback, not by the
        // bind call below.
        tabsConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                customTabsClient = client;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                customTabsClient = null;
            }
        };
        // The connection object is kept in a field so that onDestroy can unbind the same instance.
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", tabsConnection);
        // getExtras() is used directly, so this screen must be started with extras that hold the
        // keys videoid, Ownerid and videotitle, which are case-sensitive.
        videoId = getIntent().getExtras().getString("videoid");
        // Written back so that code reading AppConstants.videoId sees this screen's video.
        AppConstants.videoId = videoId;
        // The owner is the channel that the INFO tab's owner card opens.
        ownerId = getIntent().getExtras().getString("Ownerid");
        videoTitle = getIntent().getExtras()
                .getString("videotitle");
        // These five come from statics that the launcher set, so they must be assigned before
        // startActivity; they feed only the favourite entry.
        title = AppConstants.title;
        thumbnailUrl = AppConstants.thumbnailUrl;
        channelId = AppConstants.channelId;
        channelTitle = AppConstants.channelTitle;
        publishedAt = AppConstants.publishedAt;
        this.webVideoView = findViewById(R.id.dmWebVideoView);
        // The id and autoplay are set during onCreate, so playback can start without a tap.
        webVideoView.setVideoId(videoId);
        webVideoView.setAutoPlay(true);
        coordinatorLayout = findViewById(R.id.coordinator);
        final FrameLayout frameLayout = findViewById(R.id.frame_layout);
        final FloatingActionsMenu fabMenu = findViewById(R.id.fab_menu);
        // After onMenuExpanded(), every touch on frameLayout is consumed and calls fabMenu.collapse(). After
        // onMenuCollapsed(), the frame receives touches again.
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        fabMenu.collapse();
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                frameLayout.setOnTouchListener(null);
            }
        });
        FloatingActionButton watchonDailymotion = findViewById(R.id.fab1);
        FloatingActionButton shareVideo = findViewById(R.id.fab2);
        FloatingActionButton addtoFavVideos = findViewById(R.id.fab3);
        watchonDailymotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();
                frameLayout.setOnTouchListener(null);
                // Appends videoId to the fixed video-page prefix; for example, id x123 opens the
                // prefix followed by x123.
                openInCustomTab("http://www.dailymotion.com/video/" + videoId);
            }
        });
        shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();
                frameLayout.setOnTouchListener(null);
                // Uses videoTitle from the intent extras, not the AppConstants title that
                // toggleFavourite stores.
                shareVideo("Hey Watch " + videoTitle
                        + "\n\nWith this Amazing app\n" + "https"
                        + "://play.google.com/store/apps/details?id="
                        + getPackageName());
            }
        });
        addtoFavVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();
                frameLayout.setOnTouchListener(null);
                toggleFavourite();
            }
        });
        tabLayout = findViewById(R.id.tablayout_detail);
        viewPager = findViewById(R.id.viewpager_detail);
        tabLayout.addTab(tabLayout.newTab().setText("INFO"));
        tabLayout.addTab(tabLayout.newTab().setText("RELATED"));
        // The tab count is read after both addTab calls, so the adapter is given 2.
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // With both listeners, swiping the pager selects the matching tab and tapping a tab moves
        // the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no items are added to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, including the up arrow, closes this screen.
        this.finish();
        return (true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate through the same connection object.
        unbindService(tabsConnection);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause and resume forwards only run on HONEYCOMB and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webVideoView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webVideoView.onResume();
        }
    }

    /**
     * Only selection does anything: it moves the pager to the tab's position. Unselect and
     * reselect are empty.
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
