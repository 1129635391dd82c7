/*
 * Binds a GuideActivity into an RxJava Action1. Each BaseMsg received is forwarded, with that
 * activity, to GuideActivity._lambda$checkVersion2Task$7.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class GuideCheckVersionResultAction implements Action1 {
    private final GuideActivity activity;

    private GuideCheckVersionResultAction(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    /**
     * A new instance per call, because each carries the activity it was created for.
     */
    public static Action1 create(GuideActivity guideActivity) {
        return new GuideCheckVersionResultAction(guideActivity);
    }

    @Override
    public void call(Object obj) {
        GuideActivity._lambda$checkVersion2Task$7(this.activity, (BaseMsg) obj);
    }
}
