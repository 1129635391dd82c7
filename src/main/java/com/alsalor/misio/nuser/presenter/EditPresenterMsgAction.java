/*
 * Stateless Action1 shared through one instance. Each value is cast to BaseMsg and passed to the
 * static lambda$monsterChooseResult$0, with no presenter involved.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class EditPresenterMsgAction implements Action1 {
  private static final EditPresenterMsgAction INSTANCE = new EditPresenterMsgAction();

  private EditPresenterMsgAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$monsterChooseResult$0((BaseMsg) value);
  }
}
