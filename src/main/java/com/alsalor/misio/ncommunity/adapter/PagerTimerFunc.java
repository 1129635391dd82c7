/*
 * Rx Func1 bound to one ViewHolderViewPager that maps each Long emission through
 * ViewHolderViewPager._lambda$build$1, returning whatever that method gives for this holder as the
 * downstream value.
 */
package com.alsalor.misio.ncommunity.adapter;

import rx.functions.Func1;

final class PagerTimerFunc implements Func1 {
    private final NCommunityFeaturedAdapter.ViewHolderViewPager pager;

    private PagerTimerFunc(NCommunityFeaturedAdapter.ViewHolderViewPager pager) {
        this.pager = pager;
    }

    public static Func1 create(NCommunityFeaturedAdapter.ViewHolderViewPager pager) {
        return new PagerTimerFunc(pager);
    }

    @Override
    public Object call(Object obj) {
        return NCommunityFeaturedAdapter.ViewHolderViewPager._lambda$build$1(pager, (Long)obj);
    }
}
