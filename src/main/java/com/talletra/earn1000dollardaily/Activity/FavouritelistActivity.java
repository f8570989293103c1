/*
 * Shows the saved favourite videos, read through ChannelStorage from the "VideoAppbackend"
 * preferences, under a banner ad, and offers an interstitial when the user leaves. onCreate sets
 * up the toolbar and list and resets the shared AppConstants.favouriteVideoList. It then either
 * fills that list and attaches a FavAdapter or shows the not-found text.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.AppConstants;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.adapter.FavAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FavouritelistActivity extends AppCompatActivity {
    private FavAdapter adapter;
    ProgressBar progressBar;
    TextView emptyText;
    private RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        // The screen is finished first. The interstitial is then requested and shown from
        // onAdLoaded only if it loads; a failed load leaves the screen closed with no ad.
        super.onBackPressed();
        final InterstitialAd interstitial = new InterstitialAd(FavouritelistActivity.this);
        interstitial.setAdUnitId(getString(R.string.Admob_Intrestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }

            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favvideo_tab_frag);
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.title_channel_fav)).setText("Favourite Videos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's back arrow closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FavouritelistActivity.this.finish();
            }
        });
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.emptyText = (TextView) findViewById(R.id.txt_notfound);
        // The shared list starts empty, so code reading AppConstants sees no earlier favourites
        // when none are stored.
        AppConstants.favouriteVideoList = new ArrayList();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptyText.setVisibility(View.GONE);
        ChannelStorage channel = new ChannelStorage();
        // There are three outcomes: with no "Favourite" key, or with an empty saved list, the
        // not-found text shows, and a non-empty list is bound to the adapter.
        if (getSharedPreferences("VideoAppbackend", MODE_PRIVATE).contains("Favourite")) {
            AppConstants.favouriteVideoList = channel.getFavourites(this);
            if (channel.getFavourites(this).size() > 0) {
                this.adapter = new FavAdapter(this, AppConstants.favouriteVideoList, this.recyclerView);
                this.recyclerView.setAdapter(this.adapter);
                // The progress bar is hidden on every path, since the favourites are read
                // synchronously here.
                this.progressBar.setVisibility(View.GONE);
                this.emptyText.setVisibility(View.GONE);
                return;
            }
            this.progressBar.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.emptyText.setVisibility(View.VISIBLE);
    }
}
