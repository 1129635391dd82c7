/*
 * Click listener bound to one ViewHolderViewPager: every click passes the holder and the clicked
 * view to ViewHolderViewPager._lambda$refreshQuickMatchItem$3, so each listener instance serves a
 * single holder.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.view.View;

final class QuickMatchClickListener implements View.OnClickListener {
    private final NCommunityFeaturedAdapter.ViewHolderViewPager pager;

    private QuickMatchClickListener(NCommunityFeaturedAdapter.ViewHolderViewPager pager) {
        this.pager = pager;
    }

    public static View.OnClickListener create(NCommunityFeaturedAdapter.ViewHolderViewPager pager) {
        return new QuickMatchClickListener(pager);
    }

    @Override
    public void onClick(View view) {
        NCommunityFeaturedAdapter.ViewHolderViewPager._lambda$refreshQuickMatchItem$3(pager, view);
    }
}
