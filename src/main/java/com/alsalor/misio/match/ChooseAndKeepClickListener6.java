/*
 * Click listener bound to a QuickMatchFragment; on each click the clicked View is passed unchanged
 * to fragment.chooseAndKeep, as in the other numbered ChooseAndKeep listeners.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener6 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener6(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener6(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
