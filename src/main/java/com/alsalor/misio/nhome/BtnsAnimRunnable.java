/*
 * Runnable that keeps a reference to one NPlayTabFragment and passes it to
 * NPlayTabFragment._lambda$showBtnsAnim$5 each time it runs.
 */
package com.alsalor.misio.nhome;

final class BtnsAnimRunnable implements Runnable {
    private final NPlayTabFragment fragment;

    private BtnsAnimRunnable(NPlayTabFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NPlayTabFragment fragment) {
        return new BtnsAnimRunnable(fragment);
    }

    @Override
    public void run() {
        NPlayTabFragment._lambda$showBtnsAnim$5(fragment);
    }
}
