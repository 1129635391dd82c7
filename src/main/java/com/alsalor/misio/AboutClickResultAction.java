/*
 * Adapts AboutActivity._lambda$onClick$2 to an RxJava Action1. The activity is bound up front, so
 * each emitted BaseMsg reaches the target together with that activity.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class AboutClickResultAction implements Action1 {
    private final AboutActivity activity;

    private AboutClickResultAction(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    public static Action1 create(AboutActivity aboutActivity) {
        return new AboutClickResultAction(aboutActivity);
    }

    @Override
    public void call(Object obj) {
        // The untyped argument is cast to BaseMsg, so emitting any other type fails here with
        // ClassCastException before the activity code runs.
        AboutActivity._lambda$onClick$2(this.activity, (BaseMsg) obj);
    }
}
