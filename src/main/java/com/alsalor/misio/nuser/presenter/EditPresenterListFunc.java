/*
 * Func1 that maps an emitted List to the result of lambda$fillDragViewItem$10. Two lists, a
 * presenter and a PersonalProfileDataCenter are captured once at creation and passed on each call
 * together with the emitted list.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;

import java.util.List;

import rx.functions.Func1;

final class EditPresenterListFunc implements Func1 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  /**
   * Only the reference is held, so changes made to this list after create are seen by later calls.
   */
  private final List first;

  private final List second;

  private final PersonalProfileDataCenter model;

  private EditPresenterListFunc(NPersonalProfileEditDetailPresenterImpl presenter, List first,
      List second, PersonalProfileDataCenter model) {
    this.presenter = presenter;
    this.first = first;
    this.second = second;
    this.model = model;
  }

  public static Func1 create(NPersonalProfileEditDetailPresenterImpl presenter, List first,
      List second, PersonalProfileDataCenter model) {
    return new EditPresenterListFunc(presenter, first, second, model);
  }

  /**
   * Argument order is presenter, first, second, model, then the emitted list; the emitted value is
   * cast to List.
   */
  @Override public Object call(Object value) {
    return NPersonalProfileEditDetailPresenterImpl.lambda$fillDragViewItem$10(this.presenter, this.first, this.second, this.model, (List) value);
  }
}
