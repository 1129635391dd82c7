/*
 * Click listener tied to a QuickMatchFragment; every click forwards the clicked View unchanged to
 * fragment.chooseAndKeep, just like the other numbered ChooseAndKeep listeners here.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener8 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener8(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener8(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
