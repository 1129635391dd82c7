/*
 * Click listener holding one AdapterHomeTabPlay.VHHomeTabPlayTop; each click calls
 * VHHomeTabPlayTop._lambda$build$2 with the holder and the clicked View. Unlike the body and
 * health listeners, it captures no data item.
 */
package com.alsalor.misio.nhome.adapter;

import android.view.View;

final class TopViewClickListener implements View.OnClickListener {
    private final AdapterHomeTabPlay.VHHomeTabPlayTop top;
    
    private TopViewClickListener( final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        this.top = top;
    }
    
    public static View.OnClickListener create(final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        return new TopViewClickListener(top);
    }
    
    @Override
    public void onClick(final View view) {
        AdapterHomeTabPlay.VHHomeTabPlayTop._lambda$build$2(this.top, view);
    }
}
