package com.alsalor.misio;

import com.alsalor.misio.model.CodeMessageModel;

import rx.functions.Action1;

final class NewYanActivityValidateSuccessAction implements Action1 {
    private final  NewYanActivity activity;

    private NewYanActivityValidateSuccessAction(NewYanActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewYanActivity activity) {
        return new NewYanActivityValidateSuccessAction(activity);
    }

    /**
     * The emitted value must be CodeMessageModel; the bound activity is passed first to
     * onValidateSuccess.
     */
    @Override public void call(Object value) {
         NewYanActivity.onValidateSuccess(this.activity, (CodeMessageModel) value);
    }
}
