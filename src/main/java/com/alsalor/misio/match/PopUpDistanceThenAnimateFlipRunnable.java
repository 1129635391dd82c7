/*
 * Runnable bound to a QuickMatchFragment; run calls the static _lambda$null$29 with only that
 * fragment, passing no other arguments and returning nothing.
 */
package com.alsalor.misio.match;

final class PopUpDistanceThenAnimateFlipRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private PopUpDistanceThenAnimateFlipRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new PopUpDistanceThenAnimateFlipRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$null$29(this.fragment);
    }
}
