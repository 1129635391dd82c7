package com.alsalor.misio.match;

import android.view.View;

/**
 * The view is captured at creation, so run acts on that view even if another is clicked before it
 * runs.
 */
final class ChooseAndKeepRunnable9 implements Runnable {
    private final QuickMatchFragment fragment;
    private final View view;

    private ChooseAndKeepRunnable9(QuickMatchFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static Runnable create(QuickMatchFragment fragment, View view) {
        return new ChooseAndKeepRunnable9(fragment, view);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$chooseAndKeep$9(this.fragment, this.view);
    }
}
