/*
 * Binds a GuideActivity into an RxJava Action1. Each BaseMsg is forwarded, together with that
 * activity, to GuideActivity._lambda$loginWithTokenTask$1.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class GuideLoginResultAction implements Action1 {
    private final GuideActivity activity;

    private GuideLoginResultAction(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    public static Action1 create(GuideActivity guideActivity) {
        return new GuideLoginResultAction(guideActivity);
    }

    @Override
    public void call(Object obj) {
        // The activity captured at creation is used for every message, so the action is tied to
        // one activity instance.
        GuideActivity._lambda$loginWithTokenTask$1(this.activity, (BaseMsg) obj);
    }
}
