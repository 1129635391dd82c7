package com.alsalor.misio.ncommunity.view;

import rx.functions.Action1;

/**
 * Shared stateless action. Each BaseMsg is discarded, as NCommunityFragment's message receiver
 * discards the notify result.
 */
final class BaseMsgAction implements Action1 {
  private static final BaseMsgAction INSTANCE = new BaseMsgAction();

  private BaseMsgAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
  }
}
