/*
 * One shared, stateless Action1 that casts every emitted value to BaseMsg and forwards it to
 * RegisterActivity.adoptMonstersSuccess; no activity is bound, so the handler receives only the
 * value.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RegisterActivityAdoptMonstersSuccessAction implements Action1 {
    private static final  RegisterActivityAdoptMonstersSuccessAction INSTANCE = new  RegisterActivityAdoptMonstersSuccessAction();

    private RegisterActivityAdoptMonstersSuccessAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         RegisterActivity.adoptMonstersSuccess((BaseMsg) value);
    }
}
