/*
 * Runnable bound to one QuickMatchFragment whose run calls the static
 * _lambda$show05DirectionLock$23 with that fragment and nothing else; create makes a new instance
 * on each call.
 */
package com.alsalor.misio.match;

final class Show05DirectionLockRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private Show05DirectionLockRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new Show05DirectionLockRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$show05DirectionLock$23(this.fragment);
    }
}
