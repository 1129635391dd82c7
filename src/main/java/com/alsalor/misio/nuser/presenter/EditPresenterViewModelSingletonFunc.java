/*
 * Stateless Func1 shared through one instance. Each value is cast to
 * PersonalProfileDetailViewModel.ImgUrl and the result of the static lambda$modifyImageData$1 for
 * it is returned.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

import rx.functions.Func1;

final class EditPresenterViewModelSingletonFunc implements Func1 {
  private static final EditPresenterViewModelSingletonFunc INSTANCE = new EditPresenterViewModelSingletonFunc();

  private EditPresenterViewModelSingletonFunc() {
  }

  public static Func1 instance() {
    return INSTANCE;
  }

  @Override public Object call(Object value) {
    return NPersonalProfileEditDetailPresenterImpl.lambda$modifyImageData$1((PersonalProfileDetailViewModel.ImgUrl) value);
  }
}
