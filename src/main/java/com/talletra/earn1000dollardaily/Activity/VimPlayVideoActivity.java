/*
 * Plays one Vimeo video in a WebView and offers actions on it through a floating action menu.
 * onCreate reads the video's details from intent extras, copies them into preferences, rewrites
 * the video URI into a player path and sets up a tabbed pager. The menu's three buttons open the
 * video link in a Chrome custom tab, share a text message through a chooser, or save the video as
 * a favourite; the save is followed by either an offer to remove it or an interstitial ad. The
 * custom tabs service is bound in onCreate and unbound in onDestroy, and openCustomTab depends on
 * the client that the connection callback stores.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.earn1000dollardaily.Data.Classes.FavList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.Utils.PrefsHelper;
import com.talletra.earn1000dollardaily.adapter.InfoRelatedPagerAdapter;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VimPlayVideoActivity extends AppCompatActivity{
    WebView webView;
    /**
     * Set when the custom tabs service connects and cleared on disconnect; it is null until the
     * first connection.
     */
    CustomTabsClient customTabsClient;
    /** Bound in onCreate, unbound in onDestroy. */
    CustomTabsServiceConnection tabsConnection;
    TabLayout tabLayout;

    ViewPager viewPager;

    /**
     * All filled from intent extras in onCreate. videoUri is rewritten there before it is used.
     */
    String description,videoUri,plays,followers,following,useruri,title,thumbnailUrl,videoLink,relatedUrl,channelTitle,likes,totalVideos,duration;

    ProgressDialog progressDialog;

    /**
     * Request code 0 means a later call with an equal intent gets the existing PendingIntent back.
     * FLAG_UPDATE_CURRENT replaces its extras, so the url shared is this call's.
     */
    private PendingIntent createShareIntent(String url) {
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");


        actionIntent.putExtra(Intent.EXTRA_SUBJECT,"Official website of Jordan Ellis");

        // The shared text is the url, followed by a line naming the app and a store link built
        // from this package name.
        actionIntent.putExtra(Intent.EXTRA_TEXT,url+"\nGet Amazing  " + getString(R.string.app_name) + "App at here : \n"+"https://play.google.com/store/apps/details?id="+this.getPackageName());
        return PendingIntent.getActivity(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * The session comes from customTabsClient, so this needs the service to have connected. The
     * callback only passes events on to the default handling.
     */
    private CustomTabsSession createCustomTabSession(final String url) {
        return customTabsClient.newSession(new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                super.onNavigationEvent(navigationEvent, extras);
            }
        });
    }
    /**
     * A market: URI opens this app's store listing. With flags 0 a later call gets the existing
     * PendingIntent back, which holds the same URI.
     */
    private PendingIntent createRateIntent() {
        Intent actionIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));

        return PendingIntent.getActivity(this, 0, actionIntent, 0);
    }
    FloatingActionButton browserFab, shareTextFab, favoriteFab;
    @Override
    public void onBackPressed() {
        // Back never calls the default handling. In portrait it blanks the player and finishes. In
        // landscape it blanks the player, asks for portrait and shows the action bar again,
        // keeping the activity open.
        int orientation = getResources().getConfiguration().orientation;
        switch(orientation)
        {
            case(Configuration.ORIENTATION_PORTRAIT): {

                // Replacing the page with empty HTML stops the player before the screen closes.
                webView.loadData("","text/html","UTF-8");
                finish();
                break;
            }
            case(Configuration.ORIENTATION_LANDSCAPE):{

                webView.loadData("","text/html","UTF-8");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getSupportActionBar().show();
                break;
            }
            default:{
                Log.d("my orient","default val");
            }
        }



    }
    /**
     * Assumes the TabLayout's first child is the strip of tab views, each a ViewGroup whose
     * TextView children hold the titles. Every such TextView gets the font loaded from the assets
     * folder.
     */
    private void applyTabFonts() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo);

        // The connection is kept in tabsConnection so that onDestroy can unbind the same object.
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", tabsConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                customTabsClient = client;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                customTabsClient = null;
            }
        });

        webView = (WebView) findViewById(R.id.webView);

        tabLayout=(TabLayout)findViewById(R.id.tablyout);
        viewPager=(ViewPager)findViewById(R.id.pager);


        InfoRelatedPagerAdapter pagerAdapter= new InfoRelatedPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Must come after setupWithViewPager, which creates the tab views this walks.
        applyTabFonts();
        browserFab = (FloatingActionButton)findViewById(R.id.fab1);
        shareTextFab = (FloatingActionButton) findViewById(R.id.fab2);
        favoriteFab = (FloatingActionButton) findViewById(R.id.fab3);

        // Paired with onBackPressed, which shows the bar again when it switches back to portrait.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        }

        Bundle bundle = getIntent().getExtras();
        followers=bundle.getString("followers");
        following=bundle.getString("following");
        videoUri=bundle.getString("uri");
        title=bundle.getString("title");
        thumbnailUrl=bundle.getString("img");
        videoLink=bundle.getString("videolink");
        relatedUrl=bundle.getString("related");

        channelTitle=bundle.getString("uname");
        likes=bundle.getString("likes");
        totalVideos=bundle.getString("totlavideos");
        description=bundle.getString("description");
        plays=bundle.getString("plays");
        useruri =bundle.getString("useruri");
        // replace changes every "videos" in the string; for example, "/videos/123" becomes
        // "/video/123", which is then appended to the player host when the page loads.
        videoUri=videoUri.replace("videos","video");
        duration=bundle.getString("duration");
        // Each extra is copied under its own key, except that the rewritten videoUri goes under
        // "vplay" and duration is not saved.
        PrefsHelper.saveString(getApplicationContext(),"plays",plays);
        PrefsHelper.saveString(getApplicationContext(),"followers",followers);
        PrefsHelper.saveString(getApplicationContext(),"following",following);
        PrefsHelper.saveString(getApplicationContext(),"title",title);
        PrefsHelper.saveString(getApplicationContext(),"uname",channelTitle);
        PrefsHelper.saveString(getApplicationContext(),"totlavideos",totalVideos);
        PrefsHelper.saveString(getApplicationContext(),"description",description);
        PrefsHelper.saveString(getApplicationContext(),"likes",likes);
        PrefsHelper.saveString(getApplicationContext(),"img",thumbnailUrl);
        PrefsHelper.saveString(getApplicationContext(),"related",relatedUrl);
        PrefsHelper.saveString(getApplicationContext(),"useruri",useruri);
        PrefsHelper.saveString(getApplicationContext(),"videolink",videoLink);
        PrefsHelper.saveString(getApplicationContext(),"vplay",videoUri);
        WebSettings settings = webView.getSettings();
        // The player page needs JavaScript to run.
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl("https://player.vimeo.com"+videoUri);

        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        final FloatingActionsMenu fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // While the menu is open, a touch on the content closes it
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        fabMenu.collapse();
                        // Returning true consumes the touch, so the content underneath does not
                        // react to it as well.
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                // Removing the listener lets touches reach the content again.
                frameLayout.setOnTouchListener(null);

            }
        });

        progressDialog=new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        playlistAdapter=new ArrayAdapter<>(this,R.layout.playlist_select);

        browserFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();
                // The touch listener is cleared here as well as in the collapse callback.
                frameLayout.setOnTouchListener(null);
                // This button opens videoLink in a custom tab.
                openCustomTab(videoLink);
            }
        });

        shareTextFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();

                frameLayout.setOnTouchListener(null);
                // Shares a message built from the video title and this app's store link, not the
                // video link itself.
                shareVideo("Hey Watch "+ title+"\n\nWith this Amazing app\nhttps://play.google.com/store/apps/details?id="+getPackageName());
            }
        });

        favoriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();

                frameLayout.setOnTouchListener(null);
                onAddfavVideo(view);

            }
        });



    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate.
        unbindService(tabsConnection);
        super.onDestroy();
    }

    /**
     * addFavourite runs first, and added is read afterwards. If it is set, the user is
     * offered removal; otherwise an interstitial ad is requested.
     */
    public void onAddfavVideo(View view){
        // A new ChannelStorage is made on each tap, so added is read from the instance that just
        // ran addFavourite.
        final ChannelStorage storage = new  ChannelStorage();

        currentFavorite=new FavList();
        currentFavorite.settitle(title);
        currentFavorite.setDesc(description);
        currentFavorite.setType("Vimeo");
        currentFavorite.setvideoaddress(videoLink);
        currentFavorite.setThumb(thumbnailUrl);
        // Both channelId and Videoid hold the rewritten videoUri, publishedAt holds the related
        // URL, and playlistid is empty.
        currentFavorite.setchannelId(videoUri);
        currentFavorite.setchannelTitledata(channelTitle);
        currentFavorite.setplaylistid("");
        currentFavorite.setpublishedAt(relatedUrl);
        currentFavorite.setVideoid(videoUri);
        storage.addFavourite(this, currentFavorite);


        if (storage.added) {
            Snackbar snackbar = Snackbar
                    .make(view, "Remove from Favourite Videos?", Snackbar.LENGTH_LONG)
                    .setAction("YES", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes currentFavorite as it stands when YES is tapped. A later tap
                            // on the favourite button replaces that field with a new entry
                            // carrying the same values.
                            storage.removeFavourite(getApplicationContext(),currentFavorite);
                            Toast.makeText(getApplicationContext(), "Removed this video from Favourite Videos", Toast.LENGTH_SHORT).show();

                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);

            snackbar.show();


        }
        else {

            // Declared final so that the listener below can show it once it has loaded.
            final InterstitialAd ad = new InterstitialAd(this);

            //set the ad unit ID
            ad.setAdUnitId(getString(R.string.Admob_Intrestial));

            AdRequest adRequest = new AdRequest.Builder().build();
            //Load the Interstitial ad
            ad.loadAd(adRequest);

            //Set the ad listener
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as its load finishes; a failed load shows nothing.
                    if (ad.isLoaded()) {
                        ad.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });



        }
    }
    /**
     * Needs customTabsClient to be set, because the session is built from it. The tab gets the
     * primary toolbar colour, a back-arrow close icon, a Share menu item and a Rate action button,
     * and then opens videolink.
     */
    public void openCustomTab(String videolink) {

        CustomTabsSession customTabSession = createCustomTabSession(videolink);
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(customTabSession);
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_white_24dp));
        intentBuilder.addMenuItem("Share", createShareIntent(videolink));
        intentBuilder.setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.rate), "Rate",
                createRateIntent());
        // The tab slides in from the right on opening and slides back out to the right on exit.
        intentBuilder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(this, Uri.parse(videolink));
    }
    /**
     * Created in onCreate over the playlist_select layout, with no items.
     */
    ArrayAdapter<String> playlistAdapter;
    FavList currentFavorite;
    public void shareVideo(String urlToShare )
    {

        try {
            // The chooser lets the user pick a target app each time. Any exception from building
            // or starting it is caught, and nothing is shown.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,urlToShare);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Video from "+getString(R.string.app_name)+" App");
            startActivity(Intent.createChooser(intent, "Share Video"));
        }
        catch (Exception e)
        {
        }
    }


}
