/*
 * Click listener bound to one SeftTopicFragment. On each click it forwards that fragment and the
 * clicked view to _lambda$replyDataDelDialog$2.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SeftTopicDelDialogDeleteClickListener implements View.OnClickListener {
    private final SeftTopicFragment fragment;

    private SeftTopicDelDialogDeleteClickListener(SeftTopicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on every call, each holding its own fragment reference.
     */
    public static View.OnClickListener create(SeftTopicFragment fragment) {
        return new SeftTopicDelDialogDeleteClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftTopicFragment._lambda$replyDataDelDialog$2(fragment,v);
    }
}
