/*
 * Runnable that keeps one MenuFragment and, each time it runs, calls
 * MenuFragment._lambda$startTranslateAnimationView$2 with that fragment, so repeated runs repeat
 * the call.
 */
package com.alsalor.misio;

final class MenuFragmentTranslateAnimationRunnable implements Runnable {
    private final  MenuFragment fragment;

    private MenuFragmentTranslateAnimationRunnable(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(MenuFragment fragment) {
        return new MenuFragmentTranslateAnimationRunnable(fragment);
    }

    @Override public void run() {
         MenuFragment._lambda$startTranslateAnimationView$2(this.fragment);
    }
}
