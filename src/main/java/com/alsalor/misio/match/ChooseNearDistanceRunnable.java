/*
 * Runnable bound to one QuickMatchFragment whose run calls the static _lambda$null$1 with that
 * fragment; it carries no other state between calls.
 */
package com.alsalor.misio.match;

final class ChooseNearDistanceRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private ChooseNearDistanceRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new ChooseNearDistanceRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$null$1(this.fragment);
    }
}
