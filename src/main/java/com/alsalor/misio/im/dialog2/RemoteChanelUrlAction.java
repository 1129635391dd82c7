/*
 * Rx Action1 that casts each emitted value to BaseMsg and passes it, with the captured fragment,
 * to NChatFragment._lambda$loadRemoteChanelUrl$12.
 */
package com.alsalor.misio.im.dialog2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RemoteChanelUrlAction implements Action1 {
    private final NChatFragment fragment;

    private RemoteChanelUrlAction(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(NChatFragment fragment) {
        return new RemoteChanelUrlAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A value that is not a BaseMsg throws ClassCastException at this cast.
        NChatFragment._lambda$loadRemoteChanelUrl$12(fragment, (BaseMsg) value);
    }
}
