/*
 * Stateless Func1 shared through one instance. It casts each value to DraggableItemView.DragItem
 * and returns the result of the static lambda$openMonsterDialog$8 for that item.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.view.dragview.DraggableItemView;

import rx.functions.Func1;

final class EditPresenterItemSingletonFunc implements Func1 {
  private static final EditPresenterItemSingletonFunc INSTANCE = new EditPresenterItemSingletonFunc();

  private EditPresenterItemSingletonFunc() {
  }

  public static Func1 instance() {
    return INSTANCE;
  }

  @Override public Object call(Object value) {
    return NPersonalProfileEditDetailPresenterImpl.lambda$openMonsterDialog$8((DraggableItemView.DragItem) value);
  }
}
