/*
 * Click listener bound to one SeftReplyFragment. A click passes the fragment and the clicked view
 * to _lambda$replyDataDelDialog$1.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SelfReplyDelDialogClickListener implements View.OnClickListener {
    private final SeftReplyFragment fragment;

    private SelfReplyDelDialogClickListener(SeftReplyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new listener is created per call; none is reused.
     */
    public static View.OnClickListener create(SeftReplyFragment fragment) {
        return new SelfReplyDelDialogClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftReplyFragment._lambda$replyDataDelDialog$1(fragment,v);
    }
}
