package com.talletra.earn1000dollardaily.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletra.earn1000dollardaily.fragments.ChannelPlaylistFragment3;
import com.talletra.earn1000dollardaily.fragments.ChannelVideoFragment;
import com.talletra.earn1000dollardaily.fragments.ChannelVideoFragment2;

/**
 * Pager over the channel tabs. The view pager asks only for positions below tabCount, so tabCount
 * sets how many tabs show.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    //integer to count number of tabs
    int tabCount;

    //Constructor to the class
    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount= tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            // A new fragment on every call, because the state pager may destroy a page and ask for
            // it again later.
            case 0:
                ChannelVideoFragment tab1 = new ChannelVideoFragment();
                return tab1;
            case 1:
                ChannelVideoFragment2 tab2 = new ChannelVideoFragment2();
                return tab2;
            case 2:
                ChannelPlaylistFragment3 tab3 = new ChannelPlaylistFragment3();
                return tab3;
            // Reached only when tabCount exceeds 3; every extra tab repeats the first one.
            default:
                ChannelVideoFragment tab = new ChannelVideoFragment();
                return tab;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }
}
