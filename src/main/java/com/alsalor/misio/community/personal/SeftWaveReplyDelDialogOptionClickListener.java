/*
 * Click listener for the wave dialog that captures the fragment, a RecordBean, a key and a boolean
 * flag at creation. A click hands all four, plus the clicked view, to
 * _lambda$replyDataDelDialog$9.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

import com.alsalor.misio.community.model.SeftWaveModel;

final class SeftWaveReplyDelDialogOptionClickListener implements View.OnClickListener {
    private final SeftWaveFragment fragment;
    /**
     * The bean reference is kept, not copied, so later changes to that RecordBean are seen when
     * the click fires.
     */
    private final SeftWaveModel.RecordBean bean;
    private final String key;
    private final boolean flag;

    private SeftWaveReplyDelDialogOptionClickListener(SeftWaveFragment fragment, SeftWaveModel.RecordBean bean, String key, boolean flag) {
        this.fragment = fragment;
        this.bean = bean;
        this.key = key;
        this.flag = flag;
    }

    /**
     * Arguments are stored as given; null values are not checked here.
     */
    public static View.OnClickListener create(SeftWaveFragment fragment, SeftWaveModel.RecordBean bean, String key, boolean flag) {
        return new SeftWaveReplyDelDialogOptionClickListener(fragment,bean,key,flag);
    }

    @Override
    public void onClick(View v) {
        SeftWaveFragment._lambda$replyDataDelDialog$9(fragment,bean,key,flag,v);
    }
}
