/*
 * Click listener that captures one AdapterHomeTabHealth.VHHealthBody and one UserKgeScoreBean at
 * creation, then on each click calls VHHealthBody._lambda$build$0 with both plus the clicked View.
 */
package com.alsalor.misio.nhome.adapter;

import android.view.View;

import com.alsalor.misio.nhome.bean.UserKgeScoreBean;

final class BodyClickListener implements View.OnClickListener
{
    private final AdapterHomeTabHealth.VHHealthBody body;
    /**
     * Fixed when create runs, so this listener keeps passing the same bean even if the holder
     * later shows another one.
     */
    private final UserKgeScoreBean bean;
    
    private BodyClickListener(final AdapterHomeTabHealth.VHHealthBody body, final UserKgeScoreBean bean) {
        this.body = body;
        this.bean = bean;
    }
    
    public static View.OnClickListener create(final AdapterHomeTabHealth.VHHealthBody vhHealthBody, final UserKgeScoreBean userKgeScoreBean) {
        return new BodyClickListener(vhHealthBody, userKgeScoreBean);
    }
    
    @Override
    public void onClick(final View view) {
        AdapterHomeTabHealth.VHHealthBody._lambda$build$0(this.body, this.bean, view);
    }
}
