package com.alsalor.misio.community.adapter;

import android.view.View;

/**
 * Stores a SeftWaveAdapter and a list position. On each click it forwards both, with the clicked
 * view, to the static SeftWaveAdapter._lambda$onClickListener$0, so the handler knows which row
 * was tapped.
 */
final class SeftWaveClickListener implements View.OnClickListener {
    private final SeftWaveAdapter adapter;
    private final int position;

    private SeftWaveClickListener(SeftWaveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SeftWaveAdapter adapter, int position) {
        return new SeftWaveClickListener(adapter, position);
    }

    @Override 
    public void onClick(View view) {
        SeftWaveAdapter._lambda$onClickListener$0(adapter, position, view);
    }
}
