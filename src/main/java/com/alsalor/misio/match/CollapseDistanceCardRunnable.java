/*
 * Runnable holding a QuickMatchFragment; each run passes it to the static _lambda$null$27, and
 * create returns a fresh instance on every call.
 */
package com.alsalor.misio.match;

final class CollapseDistanceCardRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private CollapseDistanceCardRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new CollapseDistanceCardRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$null$27(this.fragment);
    }
}
