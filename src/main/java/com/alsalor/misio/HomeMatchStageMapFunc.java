/*
 * A stateless RxJava Func1 that maps each BaseMsg through the static
 * HomeActivity.isMatchStageResponseValid.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HomeMatchStageMapFunc implements Func1 {
    private static final HomeMatchStageMapFunc instance = new HomeMatchStageMapFunc();

    private HomeMatchStageMapFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // The result is returned as Object, boxed if the target returns a primitive.
        return HomeActivity.isMatchStageResponseValid((BaseMsg) obj);
    }
}
