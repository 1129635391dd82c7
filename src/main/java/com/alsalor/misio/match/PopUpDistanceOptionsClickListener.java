/*
 * Click listener bound to one QuickMatchFragment; each click passes that fragment and the clicked
 * View to the static _lambda$initListener$6, one of several initListener targets in this package.
 */
package com.alsalor.misio.match;

import android.view.View;

final class PopUpDistanceOptionsClickListener implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private PopUpDistanceOptionsClickListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new PopUpDistanceOptionsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        QuickMatchFragment._lambda$initListener$6(this.fragment, view);
    }
}
