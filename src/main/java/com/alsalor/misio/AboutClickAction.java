/*
 * Wraps an AboutActivity as an RxJava Action0. Invoking it with no arguments runs the static
 * AboutActivity._lambda$onClick$1 against the activity captured when the wrapper was built.
 */
package com.alsalor.misio;

import rx.functions.Action0;

final class AboutClickAction implements Action0 {
    private final AboutActivity activity;

    private AboutClickAction(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    /**
     * Each call allocates a new wrapper because every instance must carry its own activity
     * reference.
     */
    public static Action0 create(AboutActivity aboutActivity) {
        return new AboutClickAction(aboutActivity);
    }

    @Override
    public void call() {
        AboutActivity._lambda$onClick$1(this.activity);
    }
}
