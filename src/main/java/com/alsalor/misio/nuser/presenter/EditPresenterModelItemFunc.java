/*
 * Func1 that holds a PersonalProfileDataCenter and no presenter. Each value is cast to
 * DraggableItemView.DragItem and passed, after the model, to lambda$openMonsterDialog$9, whose
 * result is returned.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.view.dragview.DraggableItemView;

import rx.functions.Func1;

final class EditPresenterModelItemFunc implements Func1 {
  private final PersonalProfileDataCenter model;

  private EditPresenterModelItemFunc(PersonalProfileDataCenter model) {
    this.model = model;
  }

  public static Func1 create(PersonalProfileDataCenter model) {
    return new EditPresenterModelItemFunc(model);
  }

  @Override public Object call(Object value) {
    return NPersonalProfileEditDetailPresenterImpl.lambda$openMonsterDialog$9(this.model, (DraggableItemView.DragItem) value);
  }
}
