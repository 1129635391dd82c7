/*
 * Runnable capturing a QuickMatchFragment and a second Runnable at creation; run passes both to
 * the static _lambda$show01Lead$22, leaving whether and when the inner Runnable runs to that
 * method.
 */
package com.alsalor.misio.match;

final class Show01LeadRunnable implements Runnable {
    private final QuickMatchFragment fragment;
    private final Runnable runnable;

    private Show01LeadRunnable(QuickMatchFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    public static Runnable create(QuickMatchFragment fragment, Runnable runnable) {
        return new Show01LeadRunnable(fragment, runnable);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$show01Lead$22(this.fragment, this.runnable);
    }
}
