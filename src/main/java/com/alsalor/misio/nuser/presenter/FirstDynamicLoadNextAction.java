package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Holds no presenter, so one shared instance is reused. Each message goes to the static
 * onFirstDynamicLoadNext.
 */
final class FirstDynamicLoadNextAction implements Action1<BaseMsg> {
    private static final FirstDynamicLoadNextAction instance = new FirstDynamicLoadNextAction();


    private FirstDynamicLoadNextAction(){

    }

    public static Action1<BaseMsg> getInstance(){
        return instance;
    }

    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfileDetailPresenterImpl.onFirstDynamicLoadNext(arg1);
    }
}
