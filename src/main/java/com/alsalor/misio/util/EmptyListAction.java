package com.alsalor.misio.util;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class EmptyListAction implements Action1 {

    private static final EmptyListAction INSTANCE = new EmptyListAction();

    private EmptyListAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // the loaded list needs no further handling here
    }

}
