/*
 * Runnable that captures a fragment and a show flag and passes both to
 * NPlayTabFragment._lambda$showLoadingIndicator$1 when run. The flag is fixed at create time, so
 * showing and hiding need separate instances.
 */
package com.alsalor.misio.nhome;

final class LoadingIndicatorRunnable implements Runnable {
    private final NPlayTabFragment fragment;
    private final boolean show;

    private LoadingIndicatorRunnable(NPlayTabFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    public static Runnable create(NPlayTabFragment fragment, boolean show) {
        return new LoadingIndicatorRunnable(fragment, show);
    }

    @Override
    public void run() {
        NPlayTabFragment._lambda$showLoadingIndicator$1(fragment, show);
    }
}
