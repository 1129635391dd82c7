/*
 * Action1 bound to one CompleteInfoPresenter. Each value is cast to SuccessModel and passed, with
 * that presenter, to the static onUpdateUserSuccess.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

final class TargetSuccessAction implements Action1 {
  private final CompleteInfoPresenter target;

  private TargetSuccessAction(CompleteInfoPresenter target) {
    this.target = target;
  }

  public static Action1 create(CompleteInfoPresenter target) {
    return new TargetSuccessAction(target);
  }

  @Override public void call(Object value) {
    CompleteInfoPresenter.onUpdateUserSuccess(this.target, (SuccessModel) value);
  }
}
