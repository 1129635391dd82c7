/*
 * Click listener that captures an AdapterHomeTabPlay.VHHomeTabPlayBody and an ActiveItemBean
 * through create; each click calls VHHomeTabPlayBody._lambda$build$3 with both and the clicked
 * View.
 */
package com.alsalor.misio.nhome.adapter;

import android.view.View;

import com.alsalor.misio.nhome.bean.ActiveItemBean;

final class PlayWaveClickListener implements View.OnClickListener
{
    private final AdapterHomeTabPlay.VHHomeTabPlayBody body;
    /**
     * Fixed at creation; the listener never rereads the holder's current item, so it must be
     * recreated when the item changes.
     */
    private final ActiveItemBean item;
    
    private PlayWaveClickListener(final AdapterHomeTabPlay.VHHomeTabPlayBody body, final ActiveItemBean item) {
        this.body = body;
        this.item = item;
    }
    
    public static View.OnClickListener create(final AdapterHomeTabPlay.VHHomeTabPlayBody vhHomeTabPlayBody, final ActiveItemBean activeItemBean) {
        return new PlayWaveClickListener(vhHomeTabPlayBody, activeItemBean);
    }
    
    @Override
    public void onClick(final View view) {
        AdapterHomeTabPlay.VHHomeTabPlayBody._lambda$build$3(this.body, this.item, view);
    }
}
