/*
 * Click listener bound to one SeftReplyFragment. Each click forwards that fragment and the clicked
 * view to _lambda$replyDataDelDialog$2.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SelfReplyDelDialogCancelClickListener implements View.OnClickListener {
    private final SeftReplyFragment fragment;

    private SelfReplyDelDialogCancelClickListener(SeftReplyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on every call, each holding its own fragment reference.
     */
    public static View.OnClickListener create(SeftReplyFragment fragment) {
        return new SelfReplyDelDialogCancelClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftReplyFragment._lambda$replyDataDelDialog$2(fragment,v);
    }
}
