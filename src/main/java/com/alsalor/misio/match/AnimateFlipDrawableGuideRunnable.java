/*
 * Adapts a QuickMatchFragment to Runnable: run passes the fragment captured at creation to the
 * static _lambda$animateFlipDrawableGuide$32, so it fits anywhere a Runnable is accepted.
 */
package com.alsalor.misio.match;

final class AnimateFlipDrawableGuideRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private AnimateFlipDrawableGuideRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new AnimateFlipDrawableGuideRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$animateFlipDrawableGuide$32(this.fragment);
    }
}
