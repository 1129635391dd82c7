/*
 * Shared Action1 with no fields that casts each emitted value to Throwable and passes it to the
 * static NChatFragment._lambda$loadRemoteChanelUrl$13.
 */
package com.alsalor.misio.im.dialog2;

import rx.functions.Action1;

final class RemoteChanelUrlErrorAction implements Action1 {
    private static final RemoteChanelUrlErrorAction INSTANCE = new RemoteChanelUrlErrorAction();

    private RemoteChanelUrlErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        NChatFragment._lambda$loadRemoteChanelUrl$13((Throwable) value);
    }
}
