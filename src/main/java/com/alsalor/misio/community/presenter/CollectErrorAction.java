/*
 * Shared, stateless error handler for the collect request made by
 * ReportAndBlockPresenter.collectTopic. It writes one fixed info log line and leaves the UI
 * unchanged.
 */
package com.alsalor.misio.community.presenter;

import android.util.Log;

import rx.functions.Action1;

/**
 * Action for collect post error
 */
final class CollectErrorAction implements Action1<Throwable> {

    private static final CollectErrorAction INSTANCE = new CollectErrorAction();

    private CollectErrorAction() {
    }

    //共享实例的单例工厂
    public static Action1<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        Log.i("Observable", "throwable -- ReporAnd__topBlockPresentericCollect");
    }
}
