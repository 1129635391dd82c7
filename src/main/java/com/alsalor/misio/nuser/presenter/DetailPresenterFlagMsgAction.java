package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Callback with a boolean fixed at creation; every BaseMsg it receives goes to
 * onRecentContentLoaded with that same flag.
 */
final class DetailPresenterFlagMsgAction implements Action1 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private final boolean flag;

  private DetailPresenterFlagMsgAction(NPersonalProfileDetailPresenterImpl presenter,
      boolean flag) {
    this.presenter = presenter;
    this.flag = flag;
  }

  public static Action1 create(NPersonalProfileDetailPresenterImpl presenter, boolean flag) {
    return new DetailPresenterFlagMsgAction(presenter, flag);
  }

  @Override public void call(Object value) {
    NPersonalProfileDetailPresenterImpl.onRecentContentLoaded(this.presenter, this.flag,
        (BaseMsg) value);
  }
}
