package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every subscriber. Each emitted value must be a
 * BaseMsg.
 */
final class SingletonMsgAction implements Action1 {
  private static final SingletonMsgAction INSTANCE = new SingletonMsgAction();

  private SingletonMsgAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    FeaturedPresenter.onMessageReceived((BaseMsg) o);
  }
}
