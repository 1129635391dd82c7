/*
 * Runnable that, when run, calls NChatFragment._lambda$onClick$10 with the fragment given to
 * create. Each create call makes a new instance.
 */
package com.alsalor.misio.im.dialog2;

final class NChatFragmentClickRunnable implements Runnable {
    private final NChatFragment fragment;

    private NChatFragmentClickRunnable(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NChatFragment fragment) {
        return new NChatFragmentClickRunnable(fragment);
    }

    @Override
    public void run() {
        NChatFragment._lambda$onClick$10(fragment);
    }
}
