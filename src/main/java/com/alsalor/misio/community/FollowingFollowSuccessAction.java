/*
 * RxJava handler that casts each emitted value to BaseMsg and passes it to
 * SeftFollowingActivity.followTaskSuccess, together with the activity and text fixed when create
 * built this instance, so each distinct text needs a new handler.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class FollowingFollowSuccessAction implements Action1 {
    private final SeftFollowingActivity activity;
    private final String text;

    private FollowingFollowSuccessAction(SeftFollowingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Action1 create(SeftFollowingActivity activity, String text) {
        return new FollowingFollowSuccessAction(activity, text);
    }

    @Override
    public void call(Object o) {
        SeftFollowingActivity.followTaskSuccess(activity, text, (BaseMsg) o);
    }
}
