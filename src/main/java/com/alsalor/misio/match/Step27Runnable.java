package com.alsalor.misio.match;

/**
 * Captures the fragment at create time; each create call allocates anew.
 */
final class Step27Runnable implements Runnable {
    private final QuickMatchFragment fragment;

    private Step27Runnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new Step27Runnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$null$27(this.fragment);
    }
}
