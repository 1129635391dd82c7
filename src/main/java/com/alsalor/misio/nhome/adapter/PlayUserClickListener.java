/*
 * Click listener that captures an AdapterHomeTabPlay.VHHomeTabPlayBody and an
 * ActiveItemBean.PlayUser, not a whole item; each click calls VHHomeTabPlayBody._lambda$build$4
 * with both and the clicked View.
 */
package com.alsalor.misio.nhome.adapter;

import android.view.View;

import com.alsalor.misio.nhome.bean.ActiveItemBean;

final class PlayUserClickListener implements View.OnClickListener
{
    private final AdapterHomeTabPlay.VHHomeTabPlayBody body;
    /**
     * Fixed when create runs, so every click on this listener passes the same PlayUser regardless
     * of later rebinding.
     */
    private final ActiveItemBean.PlayUser user;
    
    private PlayUserClickListener(final AdapterHomeTabPlay.VHHomeTabPlayBody body, final ActiveItemBean.PlayUser user) {
        this.body = body;
        this.user = user;
    }
    
    public static View.OnClickListener create(final AdapterHomeTabPlay.VHHomeTabPlayBody vhHomeTabPlayBody, final ActiveItemBean.PlayUser playUser) {
        return new PlayUserClickListener(vhHomeTabPlayBody, playUser);
    }
    
    @Override
    public void onClick(final View view) {
        AdapterHomeTabPlay.VHHomeTabPlayBody._lambda$build$4(this.body, this.user, view);
    }
}
