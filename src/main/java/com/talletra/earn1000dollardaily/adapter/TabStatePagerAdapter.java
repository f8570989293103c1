/*
 * Builds a new fragment each time the pager asks for a page: a video detail page at position 0 and
 * related videos at position 1. The page count is whatever value the caller passes in.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletra.earn1000dollardaily.fragments.RelatedVideoFragment;
import com.talletra.earn1000dollardaily.fragments.VideoDetailFragment;

public class TabStatePagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public TabStatePagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);

        // tabCount is used as the page count unchecked; positions past 1 get detail pages.
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new VideoDetailFragment();
        } else if (position == 1) {
            return new RelatedVideoFragment();
        } else {
            return new VideoDetailFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
