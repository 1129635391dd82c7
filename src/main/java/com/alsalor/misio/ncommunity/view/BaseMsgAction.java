package com.alsalor.misio.ncommunity.view;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Shared stateless action. Each item is cast to BaseMsg, so any other type throws.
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
    NCommunityFragment$1.access$7300((BaseMsg) o);
  }
}
