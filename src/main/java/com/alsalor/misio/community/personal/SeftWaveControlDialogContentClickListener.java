/*
 * Click listener bound to one SeftWaveFragment. Each click forwards that fragment and the clicked
 * view to _lambda$null$4.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SeftWaveControlDialogContentClickListener implements View.OnClickListener {
    private final SeftWaveFragment fragment;

    private SeftWaveControlDialogContentClickListener(SeftWaveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on every call, each holding its own fragment reference.
     */
    public static View.OnClickListener create(SeftWaveFragment fragment) {
        return new SeftWaveControlDialogContentClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftWaveFragment._lambda$null$4(fragment,v);
    }
}
