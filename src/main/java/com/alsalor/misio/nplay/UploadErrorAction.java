/*
 * onError handler of the upload chain: it prints the throwable's stack trace and, when a callback
 * exists, reports the throwable through CallBack.onError with an empty message.
 */
package com.alsalor.misio.nplay;

import rx.functions.Action1;

final class UploadErrorAction implements Action1 {

    private final NPlayContract.DataCenter.CallBack callBack;

    private UploadErrorAction(NPlayContract.DataCenter.CallBack callBack) {
        this.callBack = callBack;
    }

    public static rx.functions.Action1 create(NPlayContract.DataCenter.CallBack callBack) {
        return new UploadErrorAction(callBack);
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        // Callers of PlayActions.upload pass null, which leaves only the printed trace.
        if (callBack != null) {
            callBack.onError("", throwable);
        }
    }
}
