/*
 * Serves tab pages from two parallel lists filled together by addFragment, so page i shows the
 * i-th fragment under the i-th title.
 */
package com.talletra.earn1000dollardaily.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter2 extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appending to both lists in one call keeps them the same length, which getPageTitle relies
     * on.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
