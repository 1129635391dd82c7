package com.alsalor.misio.community.personal;

import android.view.View;

/**
 * Routes to a different fragment handler than SeftWaveControlDialogContentClickListener, so the
 * two listeners are not interchangeable.
 */
final class SeftWaveControlDialogButtonClickListener implements View.OnClickListener {
    private final SeftWaveFragment fragment;

    private SeftWaveControlDialogButtonClickListener(SeftWaveFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SeftWaveFragment fragment) {
        return new SeftWaveControlDialogButtonClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftWaveFragment._lambda$null$5(fragment,v);
    }
}
