/*
 * Binds a detail presenter to an RxJava Action1 that receives BaseMsg values. Each emitted value
 * is cast to BaseMsg and passed, with the presenter, to lambda$processTextData$0.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class DetailPresenterMsgAction implements Action1 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterMsgAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterMsgAction(presenter);
  }

  /**
   * The cast to BaseMsg is checked at runtime, since the interface is raw; a null value passes the
   * cast and is forwarded as null.
   */
  @Override public void call(Object value) {
    NPersonalProfileDetailPresenterImpl.lambda$processTextData$0(this.presenter, (BaseMsg) value);
  }
}
