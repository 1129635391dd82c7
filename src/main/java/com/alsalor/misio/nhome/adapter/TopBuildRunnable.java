/*
 * Runnable holding one AdapterHomeTabPlay.VHHomeTabPlayTop; each run calls
 * VHHomeTabPlayTop._lambda$build$1 with it, deferring that call to whatever executes the Runnable.
 */
package com.alsalor.misio.nhome.adapter;

final class TopBuildRunnable implements Runnable {
    private final AdapterHomeTabPlay.VHHomeTabPlayTop top;
    
    private TopBuildRunnable( final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        this.top = top;
    }
    
    public static Runnable create(final AdapterHomeTabPlay.VHHomeTabPlayTop top) {
        return new TopBuildRunnable(top);
    }
    
    @Override
    public void run() {
        AdapterHomeTabPlay.VHHomeTabPlayTop._lambda$build$1(this.top);
    }
}
