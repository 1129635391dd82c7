/*
 * Stateless RxJava mapping function, kept as one shared instance, that casts its input to
 * MonsterListBean and returns the result of NewHardwareConnectActivity.mapMonsterList for it.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.MonsterListBean;

import rx.functions.Func1;

final class HardwareMonsterFunc implements Func1 {
    private static final HardwareMonsterFunc instance = new HardwareMonsterFunc();

    private HardwareMonsterFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return NewHardwareConnectActivity.mapMonsterList((MonsterListBean) o);
    }
}
