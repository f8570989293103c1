package com.talletra.earn1000dollardaily.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletra.earn1000dollardaily.fragments.ChannelHomeFragment;
import com.talletra.earn1000dollardaily.fragments.ChannelPlaylistFragment2;
import com.talletra.earn1000dollardaily.fragments.UserVideoListFragment;

/**
 * Pager for the main tabs: home, user videos, then playlist.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    //integer to count number of tabs
    int tabCount;

    //Constructor to the class
    public MainPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        //Initializing tab count
        this.tabCount = count;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            // A fresh fragment per call, because the state pager may throw a page away and request
            // it again.
            case 0:
                ChannelHomeFragment homeFragment = new ChannelHomeFragment();
                return homeFragment;

            case 1:
                UserVideoListFragment userVideoListFragment = new UserVideoListFragment();
                return userVideoListFragment;

            case 2:
                ChannelPlaylistFragment2 playlistFragment = new ChannelPlaylistFragment2();
                return playlistFragment;

            // Used only when count exceeds 3; the extra tabs repeat the home tab.
            default:
                homeFragment = new ChannelHomeFragment();
                return homeFragment;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }
}
