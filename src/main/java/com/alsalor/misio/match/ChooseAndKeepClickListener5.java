/*
 * Click listener tied to one QuickMatchFragment; every click hands the clicked View as is to
 * fragment.chooseAndKeep, the shared target of the numbered ChooseAndKeep listeners.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener5 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener5(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener5(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
