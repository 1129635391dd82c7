/*
 * Stateless singleton raw Func1 that casts its input to BaseMsg and returns the result of
 * PersonalProfileDataCenter.queryAvatarCloud.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class QueryAvatarCloudFunc implements Func1 {
    private static final QueryAvatarCloudFunc INSTANCE = new QueryAvatarCloudFunc();

    public static Func1 instance() {
        return INSTANCE;
    }

    private QueryAvatarCloudFunc() {
    }

    @Override
    public Object call(Object msg) {
        return PersonalProfileDataCenter.queryAvatarCloud((BaseMsg) msg);
    }
}
