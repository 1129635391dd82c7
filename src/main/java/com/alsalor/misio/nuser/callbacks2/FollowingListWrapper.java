/*
 * Rx function bound to one reply: it writes the incoming list into that reply's FollowingModel,
 * replacing the old list in place, and emits the same reply object.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FollowingModel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class FollowingListWrapper implements Func1 {

    private final BaseMsg msg;

    private FollowingListWrapper(BaseMsg msg) {
        this.msg = msg;
    }

    public static Func1 create(BaseMsg msg) {
        return new FollowingListWrapper(msg);
    }

    @Override
    public Object call(Object object) {
        List<FollowingModel.ListBean> list = (List<FollowingModel.ListBean>) object;
        // msg.data must be a FollowingModel; the fetchFollowing chain builds this only after
        // checking status, data and list.
        FollowingModel mm = (FollowingModel) msg.data;
        mm.list = list;
        return Observable.just(msg);
    }
}
