/*
 * Runnable bound to one AdapterHomeTabHealth; run calls
 * AdapterHomeTabHealth._lambda$onBindViewHolder$0 with that adapter, leaving the timing of the
 * call to whatever executes the Runnable.
 */
package com.alsalor.misio.nhome.adapter;

final class BindHealthRunnable implements Runnable {
    private final AdapterHomeTabHealth adapter;

    private BindHealthRunnable( final AdapterHomeTabHealth adapter) {
        this.adapter = adapter;
    }
    
    public static Runnable create(final AdapterHomeTabHealth adapter) {
        return new BindHealthRunnable(adapter);
    }
    
    @Override
    public void run() {
        AdapterHomeTabHealth._lambda$onBindViewHolder$0(this.adapter);
    }
}
