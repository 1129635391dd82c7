/*
 * Subscriber action that hands each loaded UserNameModel, with the presenter given at creation, to
 * FeaturedPresenter.onUserNameLoaded.
 */
package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.model.UserNameModel;

import rx.functions.Action1;

final class UserNameSuccessAction implements Action1 {

  private final FeaturedPresenter presenter;

  private UserNameSuccessAction(FeaturedPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(FeaturedPresenter presenter) {
    return new UserNameSuccessAction(presenter);
  }

  @Override public void call(Object o) {
    FeaturedPresenter.onUserNameLoaded(presenter, (UserNameModel) o);
  }
}
