package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Holds no presenter, so one shared instance is reused. Each message goes to the static
 * onLoadMoreNext.
 */
final class DetailMsgAction implements Action1<BaseMsg> {
    private static final DetailMsgAction instance = new DetailMsgAction();

    private DetailMsgAction(){

    }
    public static Action1<BaseMsg> getInstance(){
        return instance;
    }

    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfileDetailPresenterImpl.onLoadMoreNext(arg1);
    }
}
