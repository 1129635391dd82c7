/*
 * A stateless RxJava Action1 that forwards each Throwable to the static
 * GuideActivity._lambda$userTask$4.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class GuideUserErrorAction implements Action1 {
    /**
     * Shared single instance, since the action has no fields.
     */
    private static final GuideUserErrorAction instance = new GuideUserErrorAction();

    private GuideUserErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        GuideActivity._lambda$userTask$4((Throwable) obj);
    }
}
