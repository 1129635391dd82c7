/*
 * create makes a new action for each call, and the activity and both strings stay fixed for its
 * lifetime. An argument that is not a SuccessModel throws ClassCastException at the cast in call.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

/**
 * Action1 that passes its argument, cast to SuccessModel, and the two strings captured by create
 * to PersionalProfileEditActivity.onUpdateUserInfoSuccess.
 */
final class UpdateUserInfoAction implements Action1 {
  private final PersionalProfileEditActivity activity;
  private final String first;
  private final String second;

  private UpdateUserInfoAction(PersionalProfileEditActivity activity, String first, String second) {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }

  public static Action1 create(PersionalProfileEditActivity activity, String first, String second) {
    return new UpdateUserInfoAction(activity, first, second);
  }

  @Override
  public void call(Object o) {
    // The strings are passed in the order given to create, first then second.
    PersionalProfileEditActivity.onUpdateUserInfoSuccess(activity, first, second, (SuccessModel) o);
  }
}
