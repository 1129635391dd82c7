/*
 * A Runnable that binds a fragment and a boolean so they can be posted for later execution. run
 * passes both, unchanged, to NHealthTabFragment.finishLoading.
 */
package com.alsalor.misio.nhome;

final class ShowLoadingRunnable implements Runnable {
    private final NHealthTabFragment fragment;
    private final boolean flag;

    private ShowLoadingRunnable(NHealthTabFragment netHealthTabFragment, boolean flag) {
        fragment = netHealthTabFragment;
        this.flag = flag;
    }

    public static Runnable of(NHealthTabFragment netHealthTabFragment, boolean flag) {
        return new ShowLoadingRunnable(netHealthTabFragment, flag);
    }

    @Override
    public void run() {
        NHealthTabFragment.finishLoading(fragment, flag);
    }
}
