/*
 * A stateless RxJava Action0 that runs the static GuideActivity._lambda$loginWithTokenTask$0 with
 * no arguments each time it is invoked.
 */
package com.alsalor.misio;

import rx.functions.Action0;

final class GuideLoginWithTokenAction implements Action0 {
    /**
     * One instance, created at class initialization, serves every create call.
     */
    private static final GuideLoginWithTokenAction instance = new GuideLoginWithTokenAction();

    private GuideLoginWithTokenAction() {
    }

    public static Action0 create() {
        return instance;
    }

    @Override
    public void call() {
        GuideActivity._lambda$loginWithTokenTask$0();
    }
}
