/*
 * A stateless RxJava Action1 that passes each Throwable to the static
 * GuideActivity._lambda$checkVersion2Task$8.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class GuideCheckVersionErrorAction implements Action1 {
    /**
     * Created once when the class initializes and shared by every caller of create.
     */
    private static final GuideCheckVersionErrorAction instance = new GuideCheckVersionErrorAction();

    private GuideCheckVersionErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        GuideActivity._lambda$checkVersion2Task$8((Throwable) obj);
    }
}
