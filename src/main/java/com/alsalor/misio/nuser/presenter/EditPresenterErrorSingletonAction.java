/*
 * Stateless error callback shared through one instance. It casts each value to Throwable and
 * passes it to the static lambda$fillDragViewItemImg$8, with no presenter involved.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class EditPresenterErrorSingletonAction implements Action1 {
  private static final EditPresenterErrorSingletonAction INSTANCE = new EditPresenterErrorSingletonAction();

  private EditPresenterErrorSingletonAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$fillDragViewItemImg$8((Throwable) value);
  }
}
