/*
 * Same shape as BodyClickListener, but each click goes to
 * AdapterHomeTabHealth.VHHealthBody._lambda$build$1, passing the holder, the UserKgeScoreBean
 * captured by create, and the clicked View.
 */
package com.alsalor.misio.nhome.adapter;

import android.view.View;

import com.alsalor.misio.nhome.bean.UserKgeScoreBean;

final class BodyDetailClickListener implements View.OnClickListener
{
    private final AdapterHomeTabHealth.VHHealthBody body;
    /**
     * Captured at creation rather than read at click time; a rebound holder needs a new listener
     * to pass its new bean.
     */
    private final UserKgeScoreBean bean;
    
    private BodyDetailClickListener(final AdapterHomeTabHealth.VHHealthBody body, final UserKgeScoreBean bean) {
        this.body = body;
        this.bean = bean;
    }
    
    public static View.OnClickListener create(final AdapterHomeTabHealth.VHHealthBody vhHealthBody, final UserKgeScoreBean userKgeScoreBean) {
        return new BodyDetailClickListener(vhHealthBody, userKgeScoreBean);
    }
    
    @Override
    public void onClick(final View view) {
        AdapterHomeTabHealth.VHHealthBody._lambda$build$1(this.body, this.bean, view);
    }
}
