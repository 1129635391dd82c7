/*
 * On each click, forwards the stored body view holder and list position, plus the clicked view, to
 * the static SeftWaveAdapter.ViewHolderBody._lambda$bodyData$0. Both values are fixed when create
 * builds the listener.
 */
package com.alsalor.misio.community.adapter;

import android.view.View;

final class BodyClickListener implements View.OnClickListener {
    private final SeftWaveAdapter.ViewHolderBody body;
    private final int position;

    private BodyClickListener(SeftWaveAdapter.ViewHolderBody body, int position) {
        this.body = body;
        this.position = position;
    }

    public static View.OnClickListener create(SeftWaveAdapter.ViewHolderBody body, int position) {
        return new BodyClickListener(body, position);
    }

    @Override 
    public void onClick(View view) {
        SeftWaveAdapter.ViewHolderBody._lambda$bodyData$0(body, position, view);
    }
}
