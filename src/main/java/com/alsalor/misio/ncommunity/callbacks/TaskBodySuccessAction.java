package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Passes the topics response to CommunityPlazaPresenterImpl.onTopicsLoaded. The emitted value must
 * be a BaseMsg.
 */
final class TaskBodySuccessAction implements Action1 {
    private final CommunityPlazaPresenterImpl presenter;

    private TaskBodySuccessAction(CommunityPlazaPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CommunityPlazaPresenterImpl presenter) {
        return new TaskBodySuccessAction(presenter);
    }

    @Override
    public void call(Object result) {
        CommunityPlazaPresenterImpl.onTopicsLoaded(presenter, (BaseMsg) result);
    }
}
