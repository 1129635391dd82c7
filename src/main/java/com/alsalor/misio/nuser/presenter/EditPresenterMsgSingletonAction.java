/*
 * Stateless Action1 shared through one instance. Each value is cast to BaseMsg and passed on its
 * own to the static lambda$submitPersonalInfo$1, so no presenter is kept.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class EditPresenterMsgSingletonAction implements Action1 {
  private static final EditPresenterMsgSingletonAction INSTANCE = new EditPresenterMsgSingletonAction();

  private EditPresenterMsgSingletonAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$submitPersonalInfo$1((BaseMsg) value);
  }
}
