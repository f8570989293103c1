/*
 * Main screen, with a navigation drawer, a toolbar title in a custom font and a view pager of
 * three video tabs. onCreate binds to Chrome's Custom Tabs service and wires the drawer items to
 * other screens, store links, sharing and the privacy page. It then builds the tabs through
 * setupViewPager. openCustomTab uses the bound client when there is one and adds Share and Rate
 * actions to the tab. onResume requests a fresh interstitial each time, and onBackPressed shows it
 * if ready before moving to MoreActivity.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.adapter.TabPagerAdapter2;
import com.talletra.earn1000dollardaily.fragments.DailyVideosFragment;
import com.talletra.earn1000dollardaily.fragments.HomeFragment;
import com.talletra.earn1000dollardaily.fragments.VideoListFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends AppCompatActivity {
    /**
     * Static and public, so it is shared across instances and reassigned by each onCreate.
     */
    public static ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter2 pagerAdapter;
    DrawerLayout drawerLayout;
    /**
     * Null until the Custom Tabs service connects, and null again after it disconnects.
     */
    private CustomTabsClient customTabsClient;
    private CustomTabsServiceConnection customTabsConnection;
    /**
     * Replaced on every onResume; it is null only before the first resume.
     */
    private InterstitialAd interstitialAd;

    private PendingIntent createShareIntent(String url) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "Official website of Sample Author");
        intent.putExtra("android.intent.extra.TEXT", url + "\nGet Amazing  " + getString(R.string.app_name) + "App at here : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        // Request code 0 is shared with createRateIntent. The two still count as different
        // PendingIntents because their actions differ: SEND with a type, versus VIEW with a URI.
        // A Share item made earlier, here or on a video screen, is updated with this text.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private CustomTabsSession createTabSession(String url) {
        // Not yet bound to the Custom Tabs service; the intent builder accepts no session
        if (this.customTabsClient == null) {
            return null;
        }
        // The callback only passes navigation events on to the default handler.
        return this.customTabsClient.newSession(new CustomTabsCallback() {
            public void onNavigationEvent(int state, Bundle extras) {
                super.onNavigationEvent(state, extras);
            }
        });
    }

    private void applyTabTypeface() {
        // Relies on TabLayout's view tree: its first child holds one ViewGroup per tab, and the
        // TextView children of each carry the titles. It must run after setupWithViewPager has
        // created the tabs.
        ViewGroup tabsRoot = (ViewGroup) this.tabLayout.getChildAt(0);
        int tabsCount = tabsRoot.getChildCount();
        for (int i = 0; i < tabsCount; i++) {
            ViewGroup tabViewGroup = (ViewGroup) tabsRoot.getChildAt(i);
            int tabViewGroupChildCount = tabViewGroup.getChildCount();
            for (int j = 0; j < tabViewGroupChildCount; j++) {
                View tabViewChild = tabViewGroup.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "mercy.otf"));
                }
            }
        }
    }

    private PendingIntent createRateIntent() {
        // With flags 0, an existing matching PendingIntent is reused as is; the market URI opens
        // the app's store page.
        return PendingIntent.getActivity(this, 0, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())), 0);
    }

    public void openCustomTab(String url) {
        // Share goes into the tab's menu and Rate becomes the toolbar action button; slide
        // animations play on entering and on leaving.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(createTabSession(url)).setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary)).setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_white_24dp)).addMenuItem("Share", createShareIntent(url)).setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.rate), "Rate", createRateIntent()).setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left).setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right).build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    public void setupViewPager() {
        // Any exception in these steps is swallowed, leaving the pager set up only as far as it
        // got.
        try {
            this.pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager());
            // Tab order follows the order of these addFragment calls.
            this.pagerAdapter.addFragment(new HomeFragment(), "YOUTUBE");
            this.pagerAdapter.addFragment(new DailyVideosFragment(), "DAILYMOTION");
            this.pagerAdapter.addFragment(new VideoListFragment(), "VIMEO");
            viewPager.setAdapter(this.pagerAdapter);
            this.tabLayout.setupWithViewPager(viewPager);
            this.pagerAdapter.notifyDataSetChanged();
            // With the limit equal to the tab count (3), every tab's fragment stays alive while
            // off screen.
            viewPager.setOffscreenPageLimit(this.tabLayout.getTabCount());
            applyTabTypeface();
        } catch (Exception e) {
        }
    }

    public void onBackPressed() {
        // Without a loaded ad the user goes straight to MoreActivity; CLEAR_TOP closes screens
        // above an existing MoreActivity in the task.
        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
            startActivity(new Intent(this, MoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        this.interstitialAd.show();
        // Both closing the ad and a reported load failure lead to MoreActivity and finish this
        // screen.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, MoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                HomeActivity.this.finish();
            }

            public void onAdFailedToLoad(int errorCode) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, MoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                HomeActivity.this.finish();
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding completes asynchronously, and customTabsClient is filled in by the callback.
        // Tabs opened before that get no session.
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsConnection = new CustomTabsServiceConnection() {
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                HomeActivity.this.customTabsClient = client;
            }

            public void onServiceDisconnected(ComponentName name) {
                HomeActivity.this.customTabsClient = null;
            }
        });
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout_data);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.inflateHeaderView(R.layout.drawer_header);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Shows the menu icon in place of the up arrow.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView appName = (TextView) toolbar.findViewById(R.id.title_home);
        appName.setText(R.string.app_name);
        appName.setTypeface(Typeface.createFromAsset(getAssets(), "mercy.otf"));
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each drawer item starts a screen or an external intent, and the privacy page
                // opens in a Custom Tab.
                if (menuItem.getItemId() == R.id.navigation_item_playlist) {
                    Intent intent = new Intent(HomeActivity.this, SubscribedActivity.class);
                    HomeActivity.this.startActivity(intent);
                } else if (menuItem.getItemId() == R.id.navigation_item_fav) {
                    Intent intent = new Intent(HomeActivity.this, FavouritelistActivity.class);
                    HomeActivity.this.startActivity(intent);
                } else if (menuItem.getItemId() == R.id.navigation_item_rate) {
                    HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName())));
                } else if (menuItem.getItemId() == R.id.navigation_item_share) {
                    Intent myIntent = new Intent();
                    myIntent.setAction("android.intent.action.SEND");
                    myIntent.setType("text/plain");
                    myIntent.putExtra("android.intent.extra.TEXT", "Get Amazing  " + HomeActivity.this.getString(R.string.app_name) + "App at here : \nhttps://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName());
                    HomeActivity.this.startActivity(myIntent);
                } else if (menuItem.getItemId() == R.id.navigation_item_more) {
                    HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + HomeActivity.this.getString(R.string.moreapps))));
                } else if (menuItem.getItemId() == R.id.navigation_item_privacy) {
                    HomeActivity.this.openCustomTab("http://apps.example/android-app-privacy-policy.html");
                }
                // The drawer closes after any item, and returning true marks the item as selected.
                HomeActivity.this.drawerLayout.closeDrawers();
                return true;
            }
        });
        // Runs last because it needs tabLayout and viewPager, which are found above.
        setupViewPager();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // android.R.id.home is the toolbar's menu icon; it opens the drawer from the start
                // edge.
                this.drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onResume() {
        super.onResume();
        try {
            // A new ad is requested on each resume, so coming back to this screen renews what
            // onBackPressed may show; any exception here is ignored.
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getString(R.string.Admob_Intrestial));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Custom Tabs service bound in onCreate.
        unbindService(customTabsConnection);
        super.onDestroy();
    }
}
