/*
 * RxJava Action1 bound to one AdapterHomeTabPlay.VHHomeTabPlayTop; call casts each received value
 * to Long and passes it with the holder to VHHomeTabPlayTop._lambda$build$4.
 */
package com.alsalor.misio.nhome.adapter;

import rx.functions.Action1;

final class TopTimerAction implements Action1 {
    private final AdapterHomeTabPlay.VHHomeTabPlayTop top;
    
    private TopTimerAction( final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        this.top = top;
    }
    
    public static Action1 create(final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        return new TopTimerAction(top);
    }
    
    @Override
    public void call(final Object o) {
        // A value that is not a Long throws ClassCastException here.
        AdapterHomeTabPlay.VHHomeTabPlayTop._lambda$build$4(this.top, (Long)o);
    }
}
