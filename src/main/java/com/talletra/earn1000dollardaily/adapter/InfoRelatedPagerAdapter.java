/*
 * Supplies a two-page fragment pager: position 0 builds a VideoInfoFragment titled INFO, and any
 * other position builds a RelatedVideosFragment titled RELATED. FragmentPagerAdapter calls getItem
 * only when its FragmentManager holds no fragment for that position yet.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talletra.earn1000dollardaily.fragments.RelatedVideosFragment;
import com.talletra.earn1000dollardaily.fragments.VideoInfoFragment;

public class InfoRelatedPagerAdapter extends FragmentPagerAdapter
{
    public InfoRelatedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Both getItem and getPageTitle test only for index 0, so this count of 2 limits the else
        // branches to index 1.
        return 2;
    }


    @Override
    public Fragment getItem(int i) {

        Fragment f = null;

        if (i == 0) {
            f = new VideoInfoFragment();
        }

        else {
            f = new RelatedVideosFragment();
        }

        return f;
    }

    @Override
    public CharSequence getPageTitle(int i) {

        String title = "";

        if (i == 0) {
            title = "INFO";
        }
        else {
            title = "RELATED";
        }

        return title;
    }



}
