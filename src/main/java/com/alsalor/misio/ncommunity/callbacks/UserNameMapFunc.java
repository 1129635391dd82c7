/*
 * Shared, stateless mapper that casts each value to UserNameModel and returns
 * FeaturedPresenter.mapUserName's result.
 */
package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.model.UserNameModel;

import rx.functions.Func1;

final class UserNameMapFunc implements Func1 {
  private static final UserNameMapFunc INSTANCE = new UserNameMapFunc();

  private UserNameMapFunc() {
  }

  public static Func1 create() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    return FeaturedPresenter.mapUserName((UserNameModel) o);
  }
}
