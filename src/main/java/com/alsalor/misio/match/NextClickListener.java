/*
 * Click listener holding a QuickMatchFragment; onClick passes the fragment and the clicked View to
 * the static _lambda$initListener$3, and create builds a new listener per call.
 */
package com.alsalor.misio.match;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private NextClickListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new NextClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        QuickMatchFragment._lambda$initListener$3(this.fragment, view);
    }
}
