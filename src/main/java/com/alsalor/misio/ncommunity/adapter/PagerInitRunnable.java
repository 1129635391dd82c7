/*
 * Runnable that holds one ViewHolderViewPager and, when run, passes it to the static
 * ViewHolderViewPager._lambda$new$0, so that call can be posted or scheduled to run later.
 */
package com.alsalor.misio.ncommunity.adapter;

final class PagerInitRunnable implements Runnable {
    private final NCommunityFeaturedAdapter.ViewHolderViewPager pager;

    private PagerInitRunnable(NCommunityFeaturedAdapter.ViewHolderViewPager pager) {
        this.pager = pager;
    }

    public static Runnable create(NCommunityFeaturedAdapter.ViewHolderViewPager pager) {
        return new PagerInitRunnable(pager);
    }

    @Override
    public void run() {
        NCommunityFeaturedAdapter.ViewHolderViewPager._lambda$new$0(pager);
    }
}
