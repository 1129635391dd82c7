/*
 * Click listener that captures an AdapterHomeTabHealth.VHHealthTop and a SelfKgeScoreBean through
 * create; each click calls VHHealthTop._lambda$build$3 with both and the clicked View.
 */
package com.alsalor.misio.nhome.adapter;

import android.view.View;

import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;

final class TopTemperatureScoreClickListener implements View.OnClickListener
{
    private final AdapterHomeTabHealth.VHHealthTop top;
    /**
     * Captured at creation, so a click passes the bean from when the listener was made, even if
     * the holder later shows newer data.
     */
    private final SelfKgeScoreBean bean;
    
    private TopTemperatureScoreClickListener(final AdapterHomeTabHealth.VHHealthTop top, final SelfKgeScoreBean bean) {
        this.top = top;
        this.bean = bean;
    }
    
    public static View.OnClickListener create(final AdapterHomeTabHealth.VHHealthTop vhHealthTop, final SelfKgeScoreBean selfKgeScoreBean) {
        return new TopTemperatureScoreClickListener(vhHealthTop, selfKgeScoreBean);
    }
    
    @Override
    public void onClick(final View view) {
        AdapterHomeTabHealth.VHHealthTop._lambda$build$3(this.top, this.bean, view);
    }
}
