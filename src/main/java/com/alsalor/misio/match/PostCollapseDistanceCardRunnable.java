/*
 * Runnable bound to one QuickMatchFragment; run passes it to the static _lambda$null$28, a
 * separate target from the _lambda$null$27 used by CollapseDistanceCardRunnable.
 */
package com.alsalor.misio.match;

final class PostCollapseDistanceCardRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private PostCollapseDistanceCardRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new PostCollapseDistanceCardRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$null$28(this.fragment);
    }
}
