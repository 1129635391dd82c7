/*
 * Shared filter predicate that keeps a following-list entry only when both is_following and
 * is_follower equal 1; a null entry or any other value, such as 0, is dropped.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.FollowingModel;

import rx.functions.Func1;

final class FollowingBothFilter implements Func1 {

    private static final FollowingBothFilter INSTANCE = new FollowingBothFilter();

    private FollowingBothFilter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        FollowingModel.ListBean o = (FollowingModel.ListBean) object;
        return o != null && o.is_following == 1 && o.is_follower == 1;
    }
}
