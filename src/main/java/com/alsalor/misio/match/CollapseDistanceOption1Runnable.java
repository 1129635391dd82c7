/*
 * Runnable holding a QuickMatchFragment; run calls the static _lambda$chooseAndKeep$10 with only
 * that fragment, unlike ChooseDistanceNearRunnable, which also passes a View.
 */
package com.alsalor.misio.match;

final class CollapseDistanceOption1Runnable implements Runnable {
    private final QuickMatchFragment fragment;

    private CollapseDistanceOption1Runnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new CollapseDistanceOption1Runnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$chooseAndKeep$10(this.fragment);
    }
}
