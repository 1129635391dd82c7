package com.alsalor.misio.ncommunity.callbacks;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every subscriber. Each emitted BaseMsg is ignored,
 * as in FeaturedPresenter.taskBodyData, whose doOnNext already handled the page.
 */
final class SingletonMsgAction implements Action1 {
  private static final SingletonMsgAction INSTANCE = new SingletonMsgAction();

  private SingletonMsgAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
  }
}
