/*
 * Click listener bound to one SeftTopicFragment. A click passes the fragment and the clicked view
 * to _lambda$replyDataDelDialog$0.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class SeftTopicDelDialogClickListener implements View.OnClickListener {
    private final SeftTopicFragment fragment;

    private SeftTopicDelDialogClickListener(SeftTopicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new listener is created per call; none is reused.
     */
    public static View.OnClickListener create(SeftTopicFragment fragment) {
        return new SeftTopicDelDialogClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftTopicFragment._lambda$replyDataDelDialog$0(fragment,v);
    }
}
