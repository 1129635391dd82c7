/*
 * Binds a GuideActivity into an RxJava Action1. Each BaseMsg goes, with that activity, to
 * GuideActivity._lambda$userTask$3.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class GuideUserResultAction implements Action1 {
    private final GuideActivity activity;

    private GuideUserResultAction(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    public static Action1 create(GuideActivity guideActivity) {
        return new GuideUserResultAction(guideActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast to BaseMsg throws ClassCastException if the source emits another type.
        GuideActivity._lambda$userTask$3(this.activity, (BaseMsg) obj);
    }
}
