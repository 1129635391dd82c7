package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Holds no presenter, so one shared instance is reused. Each message goes to the static
 * onDynamicsReloadNext.
 */
final class DynamicsReloadNextAction implements Action1<BaseMsg> {
    private static final DynamicsReloadNextAction instance = new DynamicsReloadNextAction();


    private DynamicsReloadNextAction(){

    }

    public static Action1<BaseMsg> getInstance(){
        return instance;
    }

    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfileDetailPresenterImpl.onDynamicsReloadNext(arg1);
    }
}
