/*
 * Click listener that keeps a pager view holder and a position and, when clicked, calls
 * handlePagerClick on that holder.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

final class PagerClickListener implements View.OnClickListener {

    private final NFriendListAdapter.ViewHolderViewPager pager;
    private final int position;

    private PagerClickListener(NFriendListAdapter.ViewHolderViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    public static View.OnClickListener create(NFriendListAdapter.ViewHolderViewPager pager, int position) {
        return new PagerClickListener(pager, position);
    }

    @Override
    public void onClick(View view) {
        // The holder is both the receiver and the first argument; the position is the one captured
        // at creation.
        pager.handlePagerClick(pager, position, view);
    }
}
