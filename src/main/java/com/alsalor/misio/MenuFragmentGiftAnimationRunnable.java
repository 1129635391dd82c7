/*
 * Runnable that, when run, calls the static MenuFragment$1.access$7300 with the owner it was built
 * with; outside this class, create is the only way to build one.
 */
package com.alsalor.misio;

final class MenuFragmentGiftAnimationRunnable implements Runnable {
    private final  MenuFragment$1 owner;

    private MenuFragmentGiftAnimationRunnable(MenuFragment$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(MenuFragment$1 owner) {
        return new MenuFragmentGiftAnimationRunnable(owner);
    }

    /**
     * Forwards to MenuFragment$1.access$7300 with the owner captured at create time.
     */
    @Override public void run() {
         MenuFragment$1.access$7300(this.owner);
    }
}
