/*
 * A stateless RxJava Action1 that hands each Throwable to the static
 * GuideActivity._lambda$userAdoptMonstersTask$6.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class GuideAdoptMonstersErrorAction implements Action1 {
    /**
     * Built once at class initialization; create returns this same object on every call.
     */
    private static final GuideAdoptMonstersErrorAction instance = new GuideAdoptMonstersErrorAction();

    private GuideAdoptMonstersErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        GuideActivity._lambda$userAdoptMonstersTask$6((Throwable) obj);
    }
}
