/*
 * Runnable that, when run, calls NChatFragment._lambda$addBlackSucceed$22 with the fragment given
 * to create. Each create call makes a new instance.
 */
package com.alsalor.misio.im.dialog2;

final class AddBlackSucceedRunnable implements Runnable {
    private final NChatFragment fragment;

    private AddBlackSucceedRunnable(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NChatFragment fragment) {
        return new AddBlackSucceedRunnable(fragment);
    }

    @Override
    public void run() {
        NChatFragment._lambda$addBlackSucceed$22(fragment);
    }
}
