/*
 * Runnable bound to one QuickMatchFragment; each run forwards it to the static
 * _lambda$show12Flipping$33 and the wrapper holds no further state.
 */
package com.alsalor.misio.match;

final class Show12FlippingRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private Show12FlippingRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new Show12FlippingRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$show12Flipping$33(this.fragment);
    }
}
