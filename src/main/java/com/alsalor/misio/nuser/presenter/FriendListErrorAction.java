package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class FriendListErrorAction implements Action1<Throwable> {
    private static final FriendListErrorAction instance = new FriendListErrorAction();

    private FriendListErrorAction() {

    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    /**
     * Errors are ignored, so a failed page leaves list and the view unchanged.
     */
    @Override
    public void call(Throwable throwable) {
    }
}
