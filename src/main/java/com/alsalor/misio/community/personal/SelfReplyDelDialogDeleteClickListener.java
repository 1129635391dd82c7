/*
 * Click listener bound to one SeftReplyFragment. On each click it forwards that fragment and the
 * clicked view to _lambda$replyDataDelDialog$3.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SelfReplyDelDialogDeleteClickListener implements View.OnClickListener {
    private final SeftReplyFragment fragment;

    private SelfReplyDelDialogDeleteClickListener(SeftReplyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on every call, each holding its own fragment reference.
     */
    public static View.OnClickListener create(SeftReplyFragment fragment) {
        return new SelfReplyDelDialogDeleteClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftReplyFragment._lambda$replyDataDelDialog$3(fragment,v);
    }
}
