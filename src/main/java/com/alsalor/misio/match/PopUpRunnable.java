/*
 * Runnable storing the given Runnable array by reference and passing it to the static
 * _lambda$popUp$11 on run; no fragment is captured.
 */
package com.alsalor.misio.match;

final class PopUpRunnable implements Runnable {
    private final Runnable[] runnables;

    private PopUpRunnable(Runnable[] runnables) {
        this.runnables = runnables;
    }

    public static Runnable create(Runnable[] runnables) {
        return new PopUpRunnable(runnables);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$popUp$11(this.runnables);
    }
}
