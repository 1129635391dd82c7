/*
 * RxJava mapping function that casts its input to MonsterListBean and returns the result of
 * NewHardwareConnectActivity.mapMonsterListWithActivity, called with the activity captured by
 * create, so each activity needs its own instance.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.MonsterListBean;

import rx.functions.Func1;

final class HardwareMonsterWithActivityFunc implements Func1 {
    private final NewHardwareConnectActivity activity;

    private HardwareMonsterWithActivityFunc(NewHardwareConnectActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(NewHardwareConnectActivity activity) {
        return new HardwareMonsterWithActivityFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return NewHardwareConnectActivity.mapMonsterListWithActivity(activity, (MonsterListBean) o);
    }
}
