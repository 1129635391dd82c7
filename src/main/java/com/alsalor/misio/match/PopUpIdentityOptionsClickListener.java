/*
 * Click listener tied to one QuickMatchFragment; every click hands that fragment and the clicked
 * View to the static _lambda$initListener$7, alongside the other initListener listeners here.
 */
package com.alsalor.misio.match;

import android.view.View;

final class PopUpIdentityOptionsClickListener implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private PopUpIdentityOptionsClickListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new PopUpIdentityOptionsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        QuickMatchFragment._lambda$initListener$7(this.fragment, view);
    }
}
