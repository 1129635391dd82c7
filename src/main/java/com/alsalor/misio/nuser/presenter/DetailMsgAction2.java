package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Holds no presenter, so one shared instance is reused. Each message goes to the static
 * onFirstDynamicLoadNext.
 */
final class DetailMsgAction2 implements Action1<BaseMsg> {
    private static final DetailMsgAction2 instance = new DetailMsgAction2();


    private DetailMsgAction2(){

    }

    public static Action1<BaseMsg> getInstance(){
        return instance;
    }

    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfileDetailPresenterImpl.onFirstDynamicLoadNext(arg1);
    }
}
