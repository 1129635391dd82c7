/*
 * Runnable around one QuickMatchFragment; each run calls the static _lambda$animateFlipDrawable$31
 * with it, and the private constructor leaves create as the only way to build one.
 */
package com.alsalor.misio.match;

final class AnimateFlipDrawableRunnable implements Runnable {
    private final QuickMatchFragment fragment;

    private AnimateFlipDrawableRunnable(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(QuickMatchFragment fragment) {
        return new AnimateFlipDrawableRunnable(fragment);
    }

    @Override
    public void run() {
        QuickMatchFragment._lambda$animateFlipDrawable$31(this.fragment);
    }
}
