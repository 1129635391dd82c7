/*
 * Func1 that maps each PersonalProfileDetailViewModel.ImgUrl through lambda$modifyIdentityData$2.
 * The edit presenter and the PersonalProfileDataCenter captured at creation go first, then the
 * emitted image entry.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

import rx.functions.Func1;

final class EditPresenterModelViewModelFunc implements Func1 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  private final PersonalProfileDataCenter model;

  private EditPresenterModelViewModelFunc(NPersonalProfileEditDetailPresenterImpl presenter,
      PersonalProfileDataCenter model) {
    this.presenter = presenter;
    this.model = model;
  }

  public static Func1 create(NPersonalProfileEditDetailPresenterImpl presenter,
      PersonalProfileDataCenter model) {
    return new EditPresenterModelViewModelFunc(presenter, model);
  }

  /**
   * The returned object is whatever the presenter method gives back; a value that is not an ImgUrl
   * throws ClassCastException here.
   */
  @Override public Object call(Object value) {
    return NPersonalProfileEditDetailPresenterImpl.lambda$modifyIdentityData$2(this.presenter, this.model, (PersonalProfileDetailViewModel.ImgUrl) value);
  }
}
