package com.alsalor.misio.match;

/**
 * Unlike its sibling, captures no view; only the fragment reaches the helper.
 */
final class ChooseAndKeepRunnable10 implements Runnable {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepRunnable10(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new ChooseAndKeepRunnable10(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$chooseAndKeep$10(this.fragment);
    }
}
