/*
 * Runnable bound to one QuickMatchFragment; run calls the instance method showNextSection on it
 * directly rather than a static _lambda method like the other wrappers here.
 */
package com.alsalor.misio.match;

final class ShowNextSectionRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private ShowNextSectionRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new ShowNextSectionRunnable(fragment);
    }

    @Override
    public void run() {
        this.fragment.showNextSection();
    }
}
