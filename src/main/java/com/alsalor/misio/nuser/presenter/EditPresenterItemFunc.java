/*
 * Func1 that maps each BaseMsg to whatever lambda$openMonsterDialog$7 returns for it. The DragItem
 * captured at creation goes in as the first argument and the emitted message as the second.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.view.dragview.DraggableItemView;

import rx.functions.Func1;

final class EditPresenterItemFunc implements Func1 {
  private final DraggableItemView.DragItem item;

  private EditPresenterItemFunc(DraggableItemView.DragItem item) {
    this.item = item;
  }

  public static Func1 create(DraggableItemView.DragItem item) {
    return new EditPresenterItemFunc(item);
  }

  @Override public Object call(Object value) {
    return NPersonalProfileEditDetailPresenterImpl.lambda$openMonsterDialog$7(this.item, (BaseMsg) value);
  }
}
