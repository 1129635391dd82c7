/*
 * Page-change listener whose three callbacks do nothing, letting subclasses override only the
 * callbacks they need.
 */
package com.alsalor.misio.nuser.adapter;

import android.support.v4.view.ViewPager;

public class VpChangeAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled ( int position, float positionOffset, int positionOffsetPixels ) {

    }

    @Override
    public void onPageSelected ( int position ) {

    }

    @Override
    public void onPageScrollStateChanged ( int state ) {

    }
}
