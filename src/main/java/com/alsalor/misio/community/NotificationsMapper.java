/*
 * Stateless shared Func1 that casts each emitted value to BaseMsg and emits, as the next value
 * downstream, whatever HistoryNotificationsActivity._lambda$getNotifications$4 returns for it.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class NotificationsMapper implements Func1 {
    private static final NotificationsMapper INSTANCE = new NotificationsMapper();

    private NotificationsMapper() {
    }

    public static Func1 getInstance() {
        return NotificationsMapper.INSTANCE;
    }

    @Override
    public Object call(final Object msg) {
        return HistoryNotificationsActivity._lambda$getNotifications$4((BaseMsg) msg);
    }
}
