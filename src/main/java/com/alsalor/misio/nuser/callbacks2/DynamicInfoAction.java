package com.alsalor.misio.nuser.callbacks2;

import rx.functions.Action1;

final class DynamicInfoAction implements Action1 {

    /**
     * One shared stateless instance.
     */
    private static final DynamicInfoAction INSTANCE = new DynamicInfoAction();

    private DynamicInfoAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    // The greeting result is not processed.
    @Override
    public void call(Object obj) {
    }
}
