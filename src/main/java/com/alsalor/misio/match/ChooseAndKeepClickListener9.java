/*
 * Click listener bound to one QuickMatchFragment; each click hands the clicked View as is to
 * fragment.chooseAndKeep, the common target of all numbered ChooseAndKeep listeners.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener9 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener9(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener9(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
