/*
 * Runnable that captures a QuickMatchFragment and a View when created and passes both to the
 * static _lambda$chooseAndKeep$9 on run; the View is the one given to create, not one looked up
 * later.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseDistanceNearRunnable implements Runnable {
    private final QuickMatchFragment fragment;
    private final View view;

    private ChooseDistanceNearRunnable(QuickMatchFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static Runnable create(QuickMatchFragment fragment, View view) {
        return new ChooseDistanceNearRunnable(fragment, view);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$chooseAndKeep$9(this.fragment, this.view);
    }
}
