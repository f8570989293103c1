/*
 * Supplies a two-page fragment pager: position 0 builds a ChannelHeaderFragment titled HOME, and
 * any other position builds a ChannelVideosFragment titled VIDEOS. FragmentPagerAdapter calls
 * getItem only when its FragmentManager holds no fragment for that position yet.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talletra.earn1000dollardaily.fragments.ChannelHeaderFragment;
import com.talletra.earn1000dollardaily.fragments.ChannelVideosFragment;

public class HomeVideosPagerAdapter extends FragmentPagerAdapter {


    public HomeVideosPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // getItem and getPageTitle test only for index 0, so this count of 2 is what keeps the
        // else branches to index 1.
        return 2;
    }

    @Override
    public Fragment getItem(int i) {

        Fragment f = null;

        if (i == 0) {
            f = new ChannelHeaderFragment();
        }

        else {
            f = new ChannelVideosFragment();
        }

        return f;
    }

    @Override
    public CharSequence getPageTitle(int i) {

        String title = "";

        if (i == 0) {
            title = "HOME";
        }
        else {
            title = "VIDEOS";
        }

        return title;
    }
}
