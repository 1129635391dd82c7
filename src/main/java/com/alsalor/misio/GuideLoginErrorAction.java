/*
 * Binds a GuideActivity into an RxJava Action1 for Throwable values. Unlike the stateless Guide
 * error actions, it passes its activity along to GuideActivity._lambda$loginWithTokenTask$2.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class GuideLoginErrorAction implements Action1 {
    private final GuideActivity activity;

    private GuideLoginErrorAction(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    public static Action1 create(GuideActivity guideActivity) {
        return new GuideLoginErrorAction(guideActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast requires a Throwable argument; anything else raises ClassCastException.
        GuideActivity._lambda$loginWithTokenTask$2(this.activity, (Throwable) obj);
    }
}
