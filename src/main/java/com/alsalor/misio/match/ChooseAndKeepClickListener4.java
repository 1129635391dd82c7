/*
 * Click listener holding a QuickMatchFragment; each click forwards the clicked View unchanged to
 * fragment.chooseAndKeep, matching every other numbered ChooseAndKeep listener in this package.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener4 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener4(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener4(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
