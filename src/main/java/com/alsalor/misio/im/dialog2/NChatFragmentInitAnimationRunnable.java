/*
 * Runnable that, when run, calls NChatFragment._lambda$initAnimation$0 with the fragment captured
 * by create. Each create call makes a new instance.
 */
package com.alsalor.misio.im.dialog2;

final class NChatFragmentInitAnimationRunnable implements Runnable {
    private final NChatFragment fragment;

    private NChatFragmentInitAnimationRunnable(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NChatFragment fragment) {
        return new NChatFragmentInitAnimationRunnable(fragment);
    }

    @Override
    public void run() {
        NChatFragment._lambda$initAnimation$0(fragment);
    }
}
