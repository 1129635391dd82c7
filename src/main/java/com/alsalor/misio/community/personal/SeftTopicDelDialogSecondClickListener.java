package com.alsalor.misio.community.personal;

import android.view.View;

/**
 * Second topic-dialog listener; keeps only the fragment and routes to a handler separate from the
 * first and third.
 */
final class SeftTopicDelDialogSecondClickListener implements View.OnClickListener {
    private final SeftTopicFragment fragment;

    private SeftTopicDelDialogSecondClickListener(SeftTopicFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SeftTopicFragment fragment) {
        return new SeftTopicDelDialogSecondClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        SeftTopicFragment._lambda$replyDataDelDialog$1(fragment,v);
    }
}
