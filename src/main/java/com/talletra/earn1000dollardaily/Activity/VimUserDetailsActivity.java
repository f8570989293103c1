/*
 * Shows one user's profile screen. onCreate copies the profile values from the launching intent's
 * extras into fields and stores most of them through PrefsHelper under fixed keys. It then builds
 * a two-tab pager whose tabs and pages follow each other through a pair of listeners. The floating
 * button packs the same fields into a ChannelList and passes it to ChannelStorage, then either
 * offers to unsubscribe through a Snackbar or loads an interstitial ad. The back key also requests
 * an interstitial, while the toolbar arrow and the home menu item only finish the activity.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.Utils.PrefsHelper;
import com.talletra.earn1000dollardaily.adapter.HomeVideosPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VimUserDetailsActivity extends AppCompatActivity {
    /**
     * The tab strip and pager are fields because TabSelectionListener and applyTabFont read them
     * after onCreate assigns them.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Profile values copied from the intent extras in onCreate. A field stays null for any key the
     * intent lacks, and the button handler reads these fields later when it builds the
     * ChannelList.
     */
    String title;
    String username;
    String totalVideos;
    String totalLikes;
    String useruri;
    String videoLink;
    String limg;
    String plays;
    String following;
    String followers;

    @Override
    public void onBackPressed() {
        // Default back handling runs first and the ad request is made afterwards. The ad appears
        // only if loading completes, from onAdLoaded.
        super.onBackPressed();

        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_Intrestial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is set right after loadAd. The isLoaded check guards show(), and a failed
        // load is ignored, so nothing further happens when no ad arrives.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // The intent must carry extras: getExtras returns null when it has none, and the getString
        // calls would then throw. An absent key gives null for that field rather than an error.
        Bundle bundle = getIntent().getExtras();
        username = bundle.getString("uname");
        totalVideos = bundle.getString("ttlvd");

        totalLikes = bundle.getString("mlike");
        title = bundle.getString("title");
        useruri = bundle.getString("useruri");
        videoLink = bundle.getString("videolink");
        limg = bundle.getString("limg");
        plays = bundle.getString("plays");
        followers = bundle.getString("followers");
        following = bundle.getString("following");


        // The toolbar's own title view shows the username. With up enabled, both the navigation
        // listener below and the home case in onOptionsItemSelected end the activity.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView t = toolbar.findViewById(R.id.title_channel);
        t.setText(username);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);

        // Saved under fixed keys, so every profile opened writes over the previous one's values.
        // This happens before the pager adapter is set. limg is not saved here.
        PrefsHelper.saveString(getApplicationContext(), "ftitle", title);
        PrefsHelper.saveString(getApplicationContext(), "funame", username);
        PrefsHelper.saveString(getApplicationContext(), "ftotlavideos", totalVideos);
        PrefsHelper.saveString(getApplicationContext(), "flikes", totalLikes);
        PrefsHelper.saveString(getApplicationContext(), "followers", followers);
        PrefsHelper.saveString(getApplicationContext(), "following", following);
        PrefsHelper.saveString(getApplicationContext(), "plays", plays);
        PrefsHelper.saveString(getApplicationContext(),"fuseruri",useruri);
        PrefsHelper.saveString(getApplicationContext(), "videolink", videoLink);

        // Two tabs at positions 0 and 1 match the adapter pages by index. Tapping Videos (position
        // 1) makes TabSelectionListener select page 1, and swiping to page 1 makes the page-change
        // listener select tab 1.
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        HomeVideosPagerAdapter adapter = new HomeVideosPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener());
        // Must follow addTab, since applyTabFont restyles only tab views that already exist.
        applyTabFont();
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh storage object and record are built on each tap. channelId is filled
                // with the username, so the same string ends up in both channelId and username.
                final ChannelStorage storage = new ChannelStorage();
                final ChannelList list = new ChannelList();
                list.setchannelId(username);
                list.setUsername(username);
                list.setTitle(title);
                list.setTotalvideo(totalVideos);
                list.setTotallike(totalLikes);
                list.setUseruri(useruri);
                list.setVideolink(videoLink);
                list.setLimg(limg);
                list.setFolower(followers);
                list.setFolowing(following);
                list.setPlays(plays);
                list.setType("Vimeo");
                // The branch below depends on the isSubscribed flag as it stands after subscribe
                // returns for this record.
                storage.subscribe(VimUserDetailsActivity.this, list);
                if (storage.isSubscribed) {
                    // When that flag is set, the Snackbar asks about unsubscribing. Only tapping
                    // YES calls unsubscribe and shows the toast; letting the Snackbar time out
                    // calls nothing further.
                    Snackbar snackbar = Snackbar
                            .make(view, "Unsubscribe from " + username + "?", Snackbar.LENGTH_LONG)
                            .setAction("YES", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    storage.unsubscribe(getApplicationContext(), list);
                                    Toast.makeText(getApplicationContext(), "You are now Unsubscribed from this channel", Toast.LENGTH_SHORT).show();
                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    // snackbar_text is the design library's id for the Snackbar message view. It
                    // is recoloured yellow here, while the action text is red.
                    TextView tV = sbView.findViewById(R.id.snackbar_text);
                    tV.setTextColor(Color.YELLOW);
                    snackbar.show();
                } else {
                    // Otherwise an interstitial is requested the same way as on back press and is
                    // shown only if it finishes loading.
                    final InterstitialAd interstitialAd = new InterstitialAd(VimUserDetailsActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.Admob_Intrestial));
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }
                    });
                }
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate. It finishes the activity and reports
        // the item handled with true; any other item goes to the default handler, whose result is
        // returned.
        boolean r = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                r = super.onOptionsItemSelected(item);
        }
        return r;
    }


    /**
     * Walks the tab views and sets the asset font on every TextView inside each tab. The code
     * treats the TabLayout's first child as a ViewGroup holding one ViewGroup per tab, so with the
     * two tabs added in onCreate the outer loop runs twice. The font is loaded from assets again
     * for each TextView found.
     */
    private void applyTabFont() {
        ViewGroup vg = (ViewGroup)(tabLayout.getChildAt(0));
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


    /**
     * Completes the two-way link with the page-change listener: selecting a tab moves the pager to
     * the same index. Unselect and reselect do nothing.
     */
    class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab e) {
            viewPager.setCurrentItem(e.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab e) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab e) {

        }
    }

}
