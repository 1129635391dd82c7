/*
 * Binds a HardwareConnectActivity into an RxJava Func1. Each MonsterListBean is mapped through
 * HardwareConnectActivity._lambda$_initData$4 with that activity, and the returned value is
 * emitted as Object.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.MonsterListBean;

import rx.functions.Func1;

final class HardwareConnectInitMonsterFunc implements Func1 {
    private final HardwareConnectActivity activity;

    private HardwareConnectInitMonsterFunc(HardwareConnectActivity hardwareConnectActivity) {
        this.activity = hardwareConnectActivity;
    }

    public static Func1 create(HardwareConnectActivity hardwareConnectActivity) {
        return new HardwareConnectInitMonsterFunc(hardwareConnectActivity);
    }

    @Override
    public Object call(Object obj) {
        // The cast requires a MonsterListBean; a different input type fails with
        // ClassCastException before the activity method runs.
        return HardwareConnectActivity._lambda$_initData$4(this.activity, (MonsterListBean) obj);
    }
}
