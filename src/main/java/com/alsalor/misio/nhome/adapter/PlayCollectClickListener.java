package com.alsalor.misio.nhome.adapter;

import android.view.View;

import com.alsalor.misio.nhome.bean.ActiveItemBean;

/**
 * Differs from PlayAuthorClickListener only in its target, _lambda$build$1; the item is captured
 * at creation, not read at click time.
 */
final class PlayCollectClickListener implements View.OnClickListener
{
    private final AdapterHomeTabPlay.VHHomeTabPlayBody body;
    private final ActiveItemBean item;
    
    private PlayCollectClickListener(final AdapterHomeTabPlay.VHHomeTabPlayBody body, final ActiveItemBean item) {
        this.body = body;
        this.item = item;
    }
    
    public static View.OnClickListener create(final AdapterHomeTabPlay.VHHomeTabPlayBody vhHomeTabPlayBody, final ActiveItemBean activeItemBean) {
        return new PlayCollectClickListener(vhHomeTabPlayBody, activeItemBean);
    }
    
    @Override
    public void onClick(final View view) {
        AdapterHomeTabPlay.VHHomeTabPlayBody._lambda$build$1(this.body, this.item, view);
    }
}
