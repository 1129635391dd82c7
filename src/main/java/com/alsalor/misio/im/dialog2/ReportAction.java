/*
 * Shared Action1 that captures no fragment. It casts each emitted value to BaseMsg and passes it
 * to the static NChatFragment._lambda$report$25.
 */
package com.alsalor.misio.im.dialog2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class ReportAction implements Action1 {
    private static final ReportAction INSTANCE = new ReportAction();

    private ReportAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        NChatFragment._lambda$report$25((BaseMsg) value);
    }
}
