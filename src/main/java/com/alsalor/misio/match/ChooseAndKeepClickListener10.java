/*
 * Click listener holding one QuickMatchFragment; every click forwards the clicked View as is to
 * fragment.chooseAndKeep, exactly as the other numbered ChooseAndKeep listeners do.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener10 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener10(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener10(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
