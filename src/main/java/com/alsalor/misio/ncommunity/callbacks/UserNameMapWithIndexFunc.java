/*
 * Mapper bound to one presenter and one index. It passes each UserNameModel with both to
 * FeaturedPresenter.mapUserNameAt and returns that result; a value of another type throws
 * ClassCastException.
 */
package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.model.UserNameModel;

import rx.functions.Func1;

final class UserNameMapWithIndexFunc implements Func1 {

  private final FeaturedPresenter presenter;

  private final int index;

  private UserNameMapWithIndexFunc(FeaturedPresenter presenter, int index) {
    this.presenter = presenter;
    this.index = index;
  }

  public static Func1 create(FeaturedPresenter presenter, int index) {
    return new UserNameMapWithIndexFunc(presenter, index);
  }

  @Override public Object call(Object o) {
    return FeaturedPresenter.mapUserNameAt(presenter, index, (UserNameModel) o);
  }
}
