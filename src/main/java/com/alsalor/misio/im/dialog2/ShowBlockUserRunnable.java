/*
 * Runnable that, when run, calls NChatFragment._lambda$showBlockUserDialog$24 with the fragment
 * given to create. Each create call makes a new instance.
 */
package com.alsalor.misio.im.dialog2;

final class ShowBlockUserRunnable implements Runnable {
    private final NChatFragment fragment;

    private ShowBlockUserRunnable(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NChatFragment fragment) {
        return new ShowBlockUserRunnable(fragment);
    }

    @Override
    public void run() {
        NChatFragment._lambda$showBlockUserDialog$24(fragment);
    }
}
