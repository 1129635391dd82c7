/*
 * Runnable holding one AdapterHomeTabPlay.VHHomeTabPlayTop; each run calls
 * VHHomeTabPlayTop._lambda$new$0 with it, whenever the Runnable's executor chooses to run it.
 */
package com.alsalor.misio.nhome.adapter;

final class TopInitRunnable implements Runnable {
    private final AdapterHomeTabPlay.VHHomeTabPlayTop top;
    
    private TopInitRunnable( final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        this.top = top;
    }
    
    public static Runnable create(final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        return new TopInitRunnable(top);
    }
    
    @Override
    public void run() {
        AdapterHomeTabPlay.VHHomeTabPlayTop._lambda$new$0(this.top);
    }
}
