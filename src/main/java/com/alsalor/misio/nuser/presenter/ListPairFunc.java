/*
 * Func1 that holds two lists fixed at creation and no presenter. Each emitted ImgUrl is passed
 * after both lists to lambda$modifyImageData$0, and its result is returned.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

import java.util.List;

import rx.functions.Func1;

final class ListPairFunc implements Func1 {
  private final List first;

  private final List second;

  private ListPairFunc(List first, List second) {
    this.first = first;
    this.second = second;
  }

  public static Func1 create(List first, List second) {
    return new ListPairFunc(first, second);
  }

  @Override public Object call(Object value) {
    return NPersonalProfileEditDetailPresenterImpl.lambda$modifyImageData$0(this.first, this.second, (PersonalProfileDetailViewModel.ImgUrl) value);
  }
}
