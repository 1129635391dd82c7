/*
 * Runnable that captures a fragment and an int state at creation and, when run, passes both to
 * NChatFragment._lambda$setControlTxtState$11.
 */
package com.alsalor.misio.im.dialog2;

final class NChatFragmentControlTxtStateRunnable implements Runnable {
    private final NChatFragment fragment;
    /**
     * Fixed at creation, so a posted runnable applies the state it was made with, not any value
     * current when it runs.
     */
    private final int state;

    private NChatFragmentControlTxtStateRunnable(NChatFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    public static Runnable create(NChatFragment fragment, int state) {
        return new NChatFragmentControlTxtStateRunnable(fragment, state);
    }

    @Override
    public void run() {
        NChatFragment._lambda$setControlTxtState$11(fragment, state);
    }
}
