package com.alsalor.misio.match;

/**
 * Holds the fragment so this step runs later than its creation.
 */
final class Step1Runnable implements Runnable {
    private final QuickMatchFragment fragment;

    private Step1Runnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new Step1Runnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$null$1(this.fragment);
    }
}
