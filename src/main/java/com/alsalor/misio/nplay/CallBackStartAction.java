/*
 * Rx Action0 that tells an upload CallBack the request has begun;
 * NPlayDataCenter.PlayActions.uploadWithCallback attaches it with doOnSubscribe.
 */
package com.alsalor.misio.nplay;

import rx.functions.Action0;

final class CallBackStartAction implements Action0 {

    private final NPlayContract.DataCenter.CallBack callBack;

    private CallBackStartAction(NPlayContract.DataCenter.CallBack callBack) {
        this.callBack = callBack;
    }

    public static rx.functions.Action0 create(NPlayContract.DataCenter.CallBack callBack) {
        return new CallBackStartAction(callBack);
    }

    @Override
    public void call() {
        // PlayActions.upload passes a null callback, and then this action does nothing.
        if (callBack != null) {
            callBack.onStart();
        }


    }

}
