/*
 * Stateless onNext handler shared through get(). It logs each emitted BaseMsg under
 * NPlayDataCenter.TAG with the prefix "sm->", and it is the success subscriber of
 * PlayActions.favourRecord.
 */
package com.alsalor.misio.nplay;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.util.AppLogger;

import rx.functions.Action1;

final class LogResponseAction implements Action1 {

    private static final LogResponseAction INSTANCE = new LogResponseAction();

    private LogResponseAction() {
    }

    public static rx.functions.Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        AppLogger.debug(NPlayDataCenter.TAG, "sm->" + (BaseMsg) o);
    }

}
