package com.alsalor.misio.nuser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a fragment pager (the fans / attentions pager, the community tabs): one page per fragment, in list order.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ProfilePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
