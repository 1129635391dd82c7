/*
 * Rx Action1 bound to one ViewHolderViewPager: each emitted value is cast to Long and handed,
 * together with the holder, to ViewHolderViewPager._lambda$build$2.
 */
package com.alsalor.misio.ncommunity.adapter;

import rx.functions.Action1;

final class PagerTickAction implements Action1 {
    private final NCommunityFeaturedAdapter.ViewHolderViewPager pager;

    private PagerTickAction(NCommunityFeaturedAdapter.ViewHolderViewPager pager) {
        this.pager = pager;
    }

    public static Action1 create(NCommunityFeaturedAdapter.ViewHolderViewPager pager) {
        return new PagerTickAction(pager);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Long fails here with ClassCastException before it reaches the
        // holder.
        NCommunityFeaturedAdapter.ViewHolderViewPager._lambda$build$2(pager, (Long)obj);
    }
}
