/*
 * Click listener bound to one SeftWaveFragment. Each click passes that fragment and the clicked
 * view to _lambda$replyDataDelDialog$7.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SeftWaveReplyDelDialogClickListener implements View.OnClickListener {
    private final SeftWaveFragment fragment;

    private SeftWaveReplyDelDialogClickListener(SeftWaveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on every call; none is cached.
     */
    public static View.OnClickListener create(SeftWaveFragment fragment) {
        return new SeftWaveReplyDelDialogClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftWaveFragment._lambda$replyDataDelDialog$7(fragment,v);
    }
}
