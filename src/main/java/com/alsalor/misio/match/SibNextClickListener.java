/*
 * Click listener holding a QuickMatchFragment; onClick forwards that fragment and the clicked View
 * to the static _lambda$initListener$4, and create returns a new instance on each call.
 */
package com.alsalor.misio.match;

import android.view.View;

final class SibNextClickListener implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private SibNextClickListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new SibNextClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        QuickMatchFragment._lambda$initListener$4(this.fragment, view);
    }
}
