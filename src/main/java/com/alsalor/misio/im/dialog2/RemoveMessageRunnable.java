/*
 * Runnable that, when run, calls NChatFragment._lambda$removeMessage$17 with the fragment given to
 * create. Each create call makes a new instance.
 */
package com.alsalor.misio.im.dialog2;

final class RemoveMessageRunnable implements Runnable {
    private final NChatFragment fragment;

    private RemoveMessageRunnable(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NChatFragment fragment) {
        return new RemoveMessageRunnable(fragment);
    }

    @Override
    public void run() {
        NChatFragment._lambda$removeMessage$17(fragment);
    }
}
