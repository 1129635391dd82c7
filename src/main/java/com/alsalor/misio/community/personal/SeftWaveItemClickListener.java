/*
 * Adapts SeftWaveAdapter's item click callback for one SeftWaveFragment. Each click is forwarded
 * to _lambda$setAdapter$6.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

import com.alsalor.misio.community.adapter.SeftWaveAdapter;
import com.alsalor.misio.community.model.SeftWaveModel;

final class SeftWaveItemClickListener implements SeftWaveAdapter.ItemClickListener {
    private final SeftWaveFragment fragment;

    private SeftWaveItemClickListener(SeftWaveFragment fragment) {
        this.fragment = fragment;
    }

    public static SeftWaveAdapter.ItemClickListener create(SeftWaveFragment fragment) {
        return new SeftWaveItemClickListener(fragment);
    }

    @Override
    public void onClick(View view, SeftWaveModel.RecordBean item, int position) {
        // The clicked view, the RecordBean of that row and its adapter position go through
        // unchanged, preceded by the captured fragment.
        SeftWaveFragment._lambda$setAdapter$6(fragment,view,item,position);
    }
}
