package com.alsalor.misio.community.adapter;

import android.view.View;

import com.alsalor.misio.community.model.SeftWaveModel;

/**
 * A click listener that keeps a ReplyAdapter and one SeftWaveModel.RecordBean. On each click it
 * hands both, with the clicked view, to the static ReplyAdapter._lambda$onClickListener$0.
 */
final class ReplyClickListener implements View.OnClickListener {
    private final ReplyAdapter adapter;
    private final SeftWaveModel.RecordBean bean;

    private ReplyClickListener(ReplyAdapter adapter, SeftWaveModel.RecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(ReplyAdapter adapter, SeftWaveModel.RecordBean bean) {
        return new ReplyClickListener(adapter, bean);
    }

    @Override 
    public void onClick(View view) {
        // The bean passed here is the one given to create, not anything read from the view at
        // click time.
        ReplyAdapter._lambda$onClickListener$0(adapter, bean, view);
    }
}
