/*
 * A stateless RxJava Func1 that maps each MonsterListBean through the static
 * HardwareConnectActivity._lambda$new$1 and returns the result.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.MonsterListBean;

import rx.functions.Func1;

final class HardwareConnectMapMonsterFunc implements Func1 {
    /**
     * Created once at class initialization; create hands out this same object.
     */
    private static final HardwareConnectMapMonsterFunc instance = new HardwareConnectMapMonsterFunc();

    private HardwareConnectMapMonsterFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return HardwareConnectActivity._lambda$new$1((MonsterListBean) obj);
    }
}
