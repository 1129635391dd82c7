/*
 * RxJava handler that casts each emitted value to BaseMsg and forwards it to
 * SeftFansActivity.followTaskSuccess, along with the activity and text fixed when create built
 * this instance, so each distinct text needs its own handler.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class FansFollowSuccessAction implements Action1 {
    private final SeftFansActivity activity;
    private final String text;

    private FansFollowSuccessAction(SeftFansActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Action1 create(SeftFansActivity activity, String text) {
        return new FansFollowSuccessAction(activity, text);
    }

    @Override
    public void call(Object o) {
        SeftFansActivity.followTaskSuccess(activity, text, (BaseMsg) o);
    }
}
