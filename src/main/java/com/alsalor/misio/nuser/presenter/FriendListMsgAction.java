package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FollowingModel;

import rx.functions.Action1;

final class FriendListMsgAction implements Action1<BaseMsg> {
    private final FriendListPresenterImpl presenter;

    private FriendListMsgAction(FriendListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BaseMsg> create(FriendListPresenterImpl presenter) {
        return new FriendListMsgAction(presenter);
    }

    @Override
    public void call(BaseMsg baseMsg) {
        // Only status "200" is handled; any other status is ignored. In that case data must be a
        // FollowingModel, or the cast throws.
        if ("200".equals(baseMsg.status)) {
            FollowingModel followingModel = (FollowingModel) baseMsg.data;
            presenter.dataDispose(followingModel.list);
        }
    }
}
