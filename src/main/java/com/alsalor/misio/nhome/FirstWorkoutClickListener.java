/*
 * A click listener that binds a NHealthTabFragment and a view when it is created. On each click it
 * calls NHealthTabFragment.onFirstWorkoutConfirmed.
 */
package com.alsalor.misio.nhome;

import android.view.View;

final class FirstWorkoutClickListener implements View.OnClickListener {
    private final NHealthTabFragment fragment;
    private final View view;

    private FirstWorkoutClickListener(NHealthTabFragment netHealthTabFragment, View view) {
        fragment = netHealthTabFragment;
        this.view = view;
    }

    public static View.OnClickListener of(NHealthTabFragment netHealthTabFragment, View view) {
        return new FirstWorkoutClickListener(netHealthTabFragment, view);
    }

    @Override
    public void onClick(View view) {
        // this.view is the view captured by of, while the parameter is the view Android reports as
        // clicked. Both are passed, captured view first.
        NHealthTabFragment.onFirstWorkoutConfirmed(fragment, this.view, view);
    }
}
