/*
 * Shows one video's detail screen. onCreate reads the video's metadata from the launching intent's
 * extras and starts an embedded YouTube player that cues that video. A floating action menu offers
 * sharing the title as text and saving the video through ChannelStorage, and while the menu is
 * open a touch on the frame collapses it. INFO and RELATED tabs and a ViewPager follow each other
 * through two listeners. Interstitials are loaded only on the favourites path and after back
 * handling, and a recoverable player error leads through a dialog with request code 1 to a retry
 * on the view with id youtubeplayerview.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.earn1000dollardaily.Data.Classes.FavList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ApiConfig;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.adapter.TabStatePagerAdapter;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoDetailActivityActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Parent view for the snackbar that addToFavourites shows.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * An ArrayAdapter with the playlist_select layout, created empty in onCreate.
     */
    ArrayAdapter<String> playlistAdapter;
    /**
     * Entries of the floating action menu; onCreate sets hiddenFab to GONE, so only share and
     * favourite are offered.
     */
    FloatingActionButton hiddenFab,shareFab,favouriteFab;
    private CustomTabsClient customTabsClient;
    private CustomTabsServiceConnection customTabsConnection;


    /**
     * This screen's video, which it cues and saves.
     */
    public String  videoId;
    /**
     * Metadata copied from the intent extras in onCreate. addToFavourites stores all of it and the
     * share text uses videoTitle; a missing extra leaves its field null.
     */
    private String videoTitle,channelTitle,publishedAt,playlistId,channelId,thumbUrl,description;
    public  TabLayout tabLayout;
    /**
     * Treats the first child of tabLayout as the container of tab views and walks each tab's
     * children, giving every TextView the typeface from the asset mercy.otf. Only tabs already
     * added are found, so onCreate calls it last; with INFO and RELATED, j takes 0 and 1, and a
     * new Typeface is created for every TextView.
     */
    private void applyTabFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // Other child views keep their typeface.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "mercy.otf"));
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.fragments_demo);
        // customTabsClient is set only while the service is connected and becomes null on
        // disconnect, so any reader must handle null.
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                VideoDetailActivityActivity.this.customTabsClient = client;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                VideoDetailActivityActivity.this.customTabsClient = null;
            }
        });

        // The player reports its result through onInitializationSuccess or onInitializationFailure
        // of this class.
        YouTubePlayerFragment playerFragment = (YouTubePlayerFragment) getFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        playerFragment.initialize(ApiConfig.apiKey, this);
        // Bundle.getString gives null for a key the launching intent did not put, and the field
        // keeps that null.
        videoId = getIntent().getExtras().getString("videoid");
        // Static copy of the current id, replaced each time this screen is created.
        AppConstants.videoId = videoId;
        videoTitle = getIntent().getExtras().getString("videotitle");
        description = getIntent().getExtras().getString("desc");
        playlistId  = getIntent().getExtras().getString("playlistid");
        thumbUrl  = getIntent().getExtras().getString("url");
        channelTitle  = getIntent().getExtras().getString("channelTitle");
        channelId  = getIntent().getExtras().getString("channelId");
        publishedAt = getIntent().getExtras().getString("publishedAt");
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        final FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frame_layout);
        final FloatingActionsMenu fabMenu = (FloatingActionsMenu)findViewById(R.id.fab_menu);

        // While the menu is open, a touch on the frame closes it
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // Returning true consumes the touch, so the tap that closes the menu goes no
                // further.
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

        playlistAdapter = new ArrayAdapter<>(
                this, R.layout.playlist_select);
        hiddenFab = (FloatingActionButton)findViewById(R.id.fab1);
        shareFab = (FloatingActionButton)findViewById(R.id.fab2);
        favouriteFab = (FloatingActionButton)findViewById(R.id.fab3);
        hiddenFab.setVisibility(View.GONE);
        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.collapse();
                // The frame's touch listener is dropped here as well as in the onMenuCollapsed() callback.
                frameLayout.setOnTouchListener(null);
                // A title of Cats gives "Hey Watch Cats", a blank line, the app line and a store
                // link ending in this app's package name; a null title prints as null.
                shareVideo("Hey Watch "+videoTitle+"\n\nWith this Amazing app\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            }
        });
        favouriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.collapse();
                frameLayout.setOnTouchListener(null);
                addToFavourites();
            }
        });
        tabLayout = (TabLayout) this.findViewById(R.id.tablayout);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);

        // INFO sits at position 0 and RELATED at position 1. TabSelectedListener uses the position
        // directly as the pager index, so the adapter's pages must follow this order.
        tabLayout.addTab(tabLayout.newTab().setText("INFO"));
        tabLayout.addTab(tabLayout.newTab().setText("RELATED"));

        TabStatePagerAdapter pagerAdapter = new TabStatePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        // Pager swipes select the matching tab, and the listener added next moves the pager on a
        // tab tap.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());
        applyTabFont();
    }

    public ViewPager viewPager;

    /**
     * Returns true without inflating any items, so no menu entries appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }



    /**
     * Puts the argument into a plain-text share intent with the subject "Video from <app_name>
     * App" and opens a chooser titled Share Video. Any exception from starting it is swallowed.
     */
    public void shareVideo(String url){
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video from "+ getString(R.string.app_name) + " App");
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } catch(Exception e) {
        }
    }
    /**
     * Finds the YouTubePlayerView with id youtubeplayerview and returns it as the Provider that
     * onActivityResult initializes again.
     */
    private YouTubePlayer.Provider getPlayerView(){
        YouTubePlayerView playerView = (YouTubePlayerView)this.findViewById(R.id.youtubeplayerview);
        return playerView;
    }

    /**
     * Record from the latest addToFavourites call; the snackbar's YES action removes this object.
     */
    public FavList favList;
    /**
     * Fills a FavList of type Youtube from the intent metadata, with videoId as both video address
     * and video id, and hands it to ChannelStorage.addFavourite. The added flag, read after that
     * call, decides the result: when set, a snackbar offers to remove the entry; otherwise an
     * interstitial is loaded and shown once it is ready.
     */
    public void  addToFavourites(){
        final ChannelStorage DB = new ChannelStorage();
        favList = new FavList();
        favList.settitle(videoTitle);
        favList.setDesc(description);
        favList.setType("Youtube");
        favList.setvideoaddress(videoId);
        favList.setThumb(thumbUrl);

        favList.setchannelId(channelId);
        favList.setchannelTitledata(channelTitle);
        favList.setplaylistid(playlistId);
        favList.setpublishedAt(publishedAt);
        favList.setVideoid(videoId);

        DB.addFavourite(getApplicationContext(),favList);
        if (DB.added){
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Remove from Favourite Videos?", Snackbar.LENGTH_LONG)
                    .setAction("YES", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The favList field is read at tap time, so the record from the most
                            // recent call is the one removed.
                            DB.removeFavourite(getApplicationContext(),favList);
                            Toast.makeText(getApplicationContext(),"Removed this video from Favourite Videos",Toast.LENGTH_SHORT).show();
                        }
                    });

            snackbar.setActionTextColor(Color.RED);

            // Changing message text color
            View sbView = snackbar.getView();
            // snackbar_text is the design library's id for the snackbar's message TextView.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);

            snackbar.show();
        }else{
            final InterstitialAd mAd = new InterstitialAd(this);
            mAd.setAdUnitId(getString(R.string.Admob_Intrestial));
            mAd.loadAd(new AdRequest.Builder().build());

            mAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mAd.isLoaded()) {
                        mAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }



    }
    /**
     * Runs the default back handling first, then creates a new interstitial for this activity and
     * shows it from onAdLoaded once loading finishes; a failed load is ignored.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final InterstitialAd mAd = new InterstitialAd(this);
        mAd.setAdUnitId(getString(R.string.Admob_Intrestial));
        mAd.loadAd(new AdRequest.Builder().build());

        mAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mAd.isLoaded()) {
                    mAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its state, so the video is cued only on a fresh start;
        // cueVideo loads without playing.
        if(!wasRestored) {

            player.cueVideo(videoId);
        }
    }

    // Retries the player after the recovery dialog from onInitializationFailure
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one given to getErrorDialog. resultCode is not checked, so
        // the retry runs whatever the dialog returned.
        if(requestCode == 1)
            getPlayerView().initialize(ApiConfig.apiKey, this);
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Errors the user cannot fix show no dialog, and the player stays uninitialized.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, 1).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Custom Tabs service bound in onCreate.
        unbindService(customTabsConnection);
        super.onDestroy();
    }

    class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Moves the pager to the index given by tab.getPosition(). Unselect and reselect do nothing.
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    }
}
