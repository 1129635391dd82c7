package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

/**
 * Ties errors to the CompleteInfoPresenter given at creation. onUpdateUserError receives that target
 * together with the throwable.
 */
final class EditTargetErrorAction implements Action1<Throwable> {
    private final CompleteInfoPresenter target;

    private EditTargetErrorAction(CompleteInfoPresenter target) {
        this.target = target;
    }

    public static Action1<Throwable> create(CompleteInfoPresenter target){
        return new EditTargetErrorAction(target);
    }

    @Override
    public void call(Throwable arg1) {
        CompleteInfoPresenter.onUpdateUserError(this.target, arg1);
    }
}
