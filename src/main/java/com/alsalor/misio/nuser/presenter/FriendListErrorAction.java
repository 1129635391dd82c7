package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;
import rx.functions.Action1;

final class FriendListErrorAction implements Action1<Throwable> {
    private final Action0 onFailure;

    private FriendListErrorAction(Action0 onFailure) {
        this.onFailure = onFailure;
    }

    public static Action1<Throwable> create(Action0 onFailure) {
        return new FriendListErrorAction(onFailure);
    }

    /**
     * A failed page goes to onFailure, which ends loading and gives the page number back.
     */
    @Override
    public void call(Throwable throwable) {
        onFailure.call();
    }
}
