/*
 * A stateless RxJava Action1 whose only effect is printing each Throwable's stack trace to
 * standard error.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class ThrowableReportAction implements Action1 {
    /**
     * One instance, shared by all callers, because there are no fields.
     */
    private static final ThrowableReportAction instance = new ThrowableReportAction();

    private ThrowableReportAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
