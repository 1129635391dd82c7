/*
 * A stateless RxJava Action1 that passes each BaseMsg to the static HomeActivity.ignoreResumeMsg.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class HomeResumeMsgAction implements Action1 {
    /**
     * A single shared instance, created at class initialization.
     */
    private static final HomeResumeMsgAction instance = new HomeResumeMsgAction();

    private HomeResumeMsgAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        HomeActivity.ignoreResumeMsg((BaseMsg) obj);
    }
}
