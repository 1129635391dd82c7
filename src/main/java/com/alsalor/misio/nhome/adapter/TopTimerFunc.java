/*
 * RxJava Func1 bound to one AdapterHomeTabPlay.VHHomeTabPlayTop; call casts its input to Long,
 * passes it to VHHomeTabPlayTop._lambda$build$3 and returns that method's result unchanged as the
 * mapped value.
 */
package com.alsalor.misio.nhome.adapter;

import rx.functions.Func1;

final class TopTimerFunc implements Func1 {
    private final AdapterHomeTabPlay.VHHomeTabPlayTop top;
    
    private TopTimerFunc( final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        this.top = top;
    }
    
    public static Func1 create(final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        return new TopTimerFunc(top);
    }
    
    @Override
    public Object call(final Object o) {
        return AdapterHomeTabPlay.VHHomeTabPlayTop._lambda$build$3(this.top, (Long)o);
    }
}
