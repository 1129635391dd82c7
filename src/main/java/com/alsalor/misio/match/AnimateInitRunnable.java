/*
 * Runnable bound to a QuickMatchFragment whose run calls the static _lambda$initAnimation$0 with
 * that fragment; running it again repeats the same call.
 */
package com.alsalor.misio.match;

final class AnimateInitRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private AnimateInitRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new AnimateInitRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$initAnimation$0(this.fragment);
    }
}
