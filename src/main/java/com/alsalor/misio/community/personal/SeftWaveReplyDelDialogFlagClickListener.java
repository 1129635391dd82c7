/*
 * Click listener for the wave dialog that carries a boolean flag and a position, fixed when create
 * is called. A click forwards both, the fragment and the view to _lambda$replyDataDelDialog$10.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SeftWaveReplyDelDialogFlagClickListener implements View.OnClickListener {
    private final SeftWaveFragment fragment;
    private final boolean flag;
    private final int position;

    private SeftWaveReplyDelDialogFlagClickListener(SeftWaveFragment fragment, boolean flag, int position) {
        this.fragment = fragment;
        this.flag = flag;
        this.position = position;
    }

    /**
     * Build one listener per row, because the flag and position cannot be changed afterwards.
     */
    public static View.OnClickListener create(SeftWaveFragment fragment, boolean flag, int position) {
        return new SeftWaveReplyDelDialogFlagClickListener(fragment,flag,position);
    }

    @Override
    public void onClick(View v) {
        SeftWaveFragment._lambda$replyDataDelDialog$10(fragment,flag,position,v);
    }
}
