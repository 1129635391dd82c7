/*
 * Runnable that captures a QuickMatchFragment and another Runnable at creation; run passes both to
 * the static _lambda$show11FullOptions$30, which alone decides what happens with the inner
 * Runnable.
 */
package com.alsalor.misio.match;

final class Show11FullOptionsRunnable implements Runnable {
    private final QuickMatchFragment fragment;
    private final Runnable runnable;

    private Show11FullOptionsRunnable(QuickMatchFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    public static Runnable create(QuickMatchFragment fragment, Runnable runnable) {
        return new Show11FullOptionsRunnable(fragment, runnable);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$show11FullOptions$30(this.fragment, this.runnable);
    }
}
