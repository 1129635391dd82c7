/*
 * Click listener that forwards its bound NPlayTabFragment and the clicked view to
 * NPlayTabFragment._lambda$showBtnsAnim$4. Create returns a new instance for each call.
 */
package com.alsalor.misio.nhome;

import android.view.View;

final class BtnsAnimClickListener implements View.OnClickListener {
    private final NPlayTabFragment fragment;

    private BtnsAnimClickListener(NPlayTabFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NPlayTabFragment fragment) {
        return new BtnsAnimClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        NPlayTabFragment._lambda$showBtnsAnim$4(fragment, v);
    }
}
