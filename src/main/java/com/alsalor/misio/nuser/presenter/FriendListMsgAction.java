package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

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
        // On status "200" data must be a FollowingModel, or the cast throws. Any other status shows
        // the server's message and ends the page as failed.
        if ("200".equals(baseMsg.status)) {
            FollowingModel followingModel = (FollowingModel) baseMsg.data;
            presenter.dataDispose(followingModel.list);
        } else {
            AccountStore.navigateWith(App.getAppContext(), baseMsg.message);
            presenter.pageFailed();
        }
    }
}
