/*
 * Click listener built by create from an AdapterHomeTabPlay.VHHomeTabPlayBody and an
 * ActiveItemBean; each click calls VHHomeTabPlayBody._lambda$build$0 with the holder, that item
 * and the clicked View.
 */
package com.alsalor.misio.nhome.adapter;

import android.view.View;

import com.alsalor.misio.nhome.bean.ActiveItemBean;

final class PlayAuthorClickListener implements View.OnClickListener
{
    private final AdapterHomeTabPlay.VHHomeTabPlayBody body;
    /**
     * Held from creation, so clicks after the holder shows another item still pass this one unless
     * a new listener replaces it.
     */
    private final ActiveItemBean item;
    
    private PlayAuthorClickListener(final AdapterHomeTabPlay.VHHomeTabPlayBody body, final ActiveItemBean item) {
        this.body = body;
        this.item = item;
    }
    
    public static View.OnClickListener create(final AdapterHomeTabPlay.VHHomeTabPlayBody vhHomeTabPlayBody, final ActiveItemBean activeItemBean) {
        return new PlayAuthorClickListener(vhHomeTabPlayBody, activeItemBean);
    }
    
    @Override
    public void onClick(final View view) {
        AdapterHomeTabPlay.VHHomeTabPlayBody._lambda$build$0(this.body, this.item, view);
    }
}
