/*
 * Binds a HomeActivity into an RxJava Action1. Each MessageCenterProvider.Summary received is
 * forwarded, with that activity, to HomeActivity.updateMessageBadges.
 */
package com.alsalor.misio;

import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;

import rx.functions.Action1;

final class HomeProcessMsgUpdateAction implements Action1 {
    private final HomeActivity activity;

    private HomeProcessMsgUpdateAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public static Action1 create(HomeActivity homeActivity) {
        return new HomeProcessMsgUpdateAction(homeActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast requires a MessageCenterProvider.Summary argument; any other type raises
        // ClassCastException.
        HomeActivity.updateMessageBadges(this.activity, (MessageCenterProvider.Summary) obj);
    }
}
