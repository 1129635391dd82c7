/*
 * Click listener bound to one QuickMatchFragment; each click passes that fragment and the clicked
 * View to the static _lambda$initListener$5, one of several initListener targets in this package.
 */
package com.alsalor.misio.match;

import android.view.View;

final class PopUpGenderOptionsClickListener implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private PopUpGenderOptionsClickListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new PopUpGenderOptionsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        QuickMatchFragment._lambda$initListener$5(this.fragment, view);
    }
}
