/*
 * Click listener holding a wave view holder and its ActiveItemBean; each click forwards both with
 * the clicked view to VhDynamicWave.handleWaveReplyClick.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.nhome.bean.ActiveItemBean;

final class WaveReplyClickListener implements View.OnClickListener {

    private final DynamicAdapter.VhDynamicWave wave;
    private final ActiveItemBean bean;

    private WaveReplyClickListener(DynamicAdapter.VhDynamicWave wave, ActiveItemBean bean) {
        this.wave = wave;
        this.bean = bean;
    }

    /**
     * Sole factory, as the constructor is private; values stay fixed.
     */
    public static View.OnClickListener create(DynamicAdapter.VhDynamicWave wave, ActiveItemBean bean) {
        return new WaveReplyClickListener(wave, bean);
    }

    @Override
    public void onClick(View view) {
        DynamicAdapter.VhDynamicWave.handleWaveReplyClick(wave, bean, view);
    }
}
