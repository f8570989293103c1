package com.talletra.earn1000dollardaily.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletra.earn1000dollardaily.fragments.ChannelPlaylistFragment;
import com.talletra.earn1000dollardaily.fragments.RelatedVideoListFragment;

/**
 * Pager for the content tabs: the playlist first, then the related videos.
 */
public class ContentPagerAdapter extends FragmentStatePagerAdapter {
    //integer to count number of tabs
    int tabCount;

    //Constructor to the class
    public ContentPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        //Initializing tab count
        this.tabCount =count;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            // Returns a new fragment each time, since the state pager may rebuild a destroyed
            // page.
            case 0:
                ChannelPlaylistFragment playlistFragment = new ChannelPlaylistFragment();
                return playlistFragment;

            case 1:
                RelatedVideoListFragment homeFragment = new RelatedVideoListFragment();
                return homeFragment;

            // Positions from 2 upward, reached only when count exceeds 2, repeat the playlist tab.
            default:
                playlistFragment = new ChannelPlaylistFragment();
                return playlistFragment;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }
}
