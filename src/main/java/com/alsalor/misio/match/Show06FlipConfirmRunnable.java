/*
 * Runnable bound to a QuickMatchFragment; run calls the static _lambda$show06FlipConfirm$24, a
 * different target from the $25 method used by FlipConfirmListener.
 */
package com.alsalor.misio.match;

final class Show06FlipConfirmRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private Show06FlipConfirmRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new Show06FlipConfirmRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$show06FlipConfirm$24(this.fragment);
    }
}
