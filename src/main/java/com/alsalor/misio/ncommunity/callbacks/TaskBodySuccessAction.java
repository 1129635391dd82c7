/*
 * Success handler for the plaza topic request. It casts each emitted value to BaseMsg and passes
 * it to onTopicsLoaded, together with its presenter and the page fixed at creation.
 */
package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TaskBodySuccessAction implements Action1 {
    private final CommunityPlazaPresenterImpl presenter;
    /**
     * Captured when taskBodyData subscribes, so later page changes don't affect it.
     */
    private final int page;

    private TaskBodySuccessAction(CommunityPlazaPresenterImpl presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    public static Action1 create(CommunityPlazaPresenterImpl presenter, int page) {
        return new TaskBodySuccessAction(presenter, page);
    }

    @Override
    public void call(Object result) {
        CommunityPlazaPresenterImpl.onTopicsLoaded(presenter, page, (BaseMsg) result);
    }
}
