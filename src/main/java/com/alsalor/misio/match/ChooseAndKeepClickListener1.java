/*
 * Click listener bound to one QuickMatchFragment; each click hands the clicked View unchanged to
 * fragment.chooseAndKeep, the same target used by the other numbered ChooseAndKeep listeners.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener1 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener1(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener1(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
