/*
 * Runnable that wraps one NPlayTabFragment$4 instance and, when run, hands it to the static
 * NPlayTabFragment$4.access$7300.
 */
package com.alsalor.misio.nhome;

final class NPlayTabFragmentRunnable implements Runnable {

    private final NPlayTabFragment$4 fragment;


    private NPlayTabFragmentRunnable(NPlayTabFragment$4 fragment) {

        this.fragment = fragment;
    }

    public static Runnable create(NPlayTabFragment$4 fragment) {

        return new NPlayTabFragmentRunnable(fragment);
    }

    @Override
    public void run() {

        NPlayTabFragment$4.access$7300(fragment);
    }
}
