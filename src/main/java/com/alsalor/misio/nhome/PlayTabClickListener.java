/*
 * Click listener holding one NPlayTabFragment; each click calls
 * NPlayTabFragment._lambda$onCreateView$0 with that fragment and the clicked view.
 */
package com.alsalor.misio.nhome;

import android.view.View;

final class PlayTabClickListener implements View.OnClickListener {
    private final NPlayTabFragment fragment;

    private PlayTabClickListener(NPlayTabFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NPlayTabFragment fragment) {
        return new PlayTabClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        NPlayTabFragment._lambda$onCreateView$0(fragment, v);
    }
}
