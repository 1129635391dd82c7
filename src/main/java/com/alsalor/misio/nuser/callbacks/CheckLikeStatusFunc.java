/*
 * Stateless singleton raw Func1 that maps a BaseMsg to the result of
 * PersonalProfileDataCenter.checkLikeStatus.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class CheckLikeStatusFunc implements Func1 {
    private static final CheckLikeStatusFunc INSTANCE = new CheckLikeStatusFunc();

    public static Func1 instance() {
        return INSTANCE;
    }

    private CheckLikeStatusFunc() {
    }

    @Override
    public Object call(Object msg) {
        // A non-BaseMsg input throws ClassCastException at the cast.
        return PersonalProfileDataCenter.checkLikeStatus((BaseMsg) msg);
    }
}
