/*
 * Action1 keeping the NewYanActivity from create; each call casts the value to SuccessModel and
 * passes both to NewYanActivity.onResetPwdSuccess, throwing ClassCastException for other types.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

final class NewYanActivityChangeSuccessAction implements Action1 {
    private final  NewYanActivity activity;

    private NewYanActivityChangeSuccessAction(NewYanActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewYanActivity activity) {
        return new NewYanActivityChangeSuccessAction(activity);
    }

    @Override public void call(Object value) {
         NewYanActivity.onResetPwdSuccess(this.activity, (SuccessModel) value);
    }
}
