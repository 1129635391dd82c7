/*
 * Click listener for the wave dialog that binds one RecordBean to one SeftWaveFragment. On click
 * it calls _lambda$replyDataDelDialog$8 with the fragment, that bean and the view.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

import com.alsalor.misio.community.model.SeftWaveModel;

final class SeftWaveReplyDelDialogRecordClickListener implements View.OnClickListener {
    private final SeftWaveFragment fragment;
    private final SeftWaveModel.RecordBean bean;

    private SeftWaveReplyDelDialogRecordClickListener(SeftWaveFragment fragment, SeftWaveModel.RecordBean bean) {
        this.fragment = fragment;
        // Only the reference is stored, so the handler sees the bean's state at click time rather
        // than at creation.
        this.bean = bean;
    }

    public static View.OnClickListener create(SeftWaveFragment fragment, SeftWaveModel.RecordBean bean) {
        return new SeftWaveReplyDelDialogRecordClickListener(fragment,bean);
    }

    @Override
    public void onClick(View v) {
        SeftWaveFragment._lambda$replyDataDelDialog$8(fragment,bean,v);
    }
}
