/*
 * Shared, stateless error handler for the uncollect request made by
 * ReportAndBlockPresenter.uncollectTopic. It writes one fixed info log line and changes no UI, so
 * one instance serves every subscription.
 */
package com.alsalor.misio.community.presenter;

import android.util.Log;

import rx.functions.Action1;

/**
 * Action for uncollect post error
 */
final class UncollectErrorAction implements Action1<Throwable> {

    private static final UncollectErrorAction INSTANCE = new UncollectErrorAction();

    private UncollectErrorAction() {
    }

    //共享实例的单例工厂
    public static Action1<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        Log.i("Observable", "throwable -- ReporAndtopBlockPresenter__topicCollect");
    }

}
