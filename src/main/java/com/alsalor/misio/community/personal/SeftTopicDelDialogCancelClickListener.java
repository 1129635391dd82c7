/*
 * Click listener bound to one SeftTopicFragment. On each click it forwards that fragment and the
 * clicked view to _lambda$replyDataDelDialog$1.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SeftTopicDelDialogCancelClickListener implements View.OnClickListener {
    private final SeftTopicFragment fragment;

    private SeftTopicDelDialogCancelClickListener(SeftTopicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on every call, each holding its own fragment reference.
     */
    public static View.OnClickListener create(SeftTopicFragment fragment) {
        return new SeftTopicDelDialogCancelClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftTopicFragment._lambda$replyDataDelDialog$1(fragment,v);
    }
}
