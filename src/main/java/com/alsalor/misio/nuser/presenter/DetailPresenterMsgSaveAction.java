/*
 * Binds a detail presenter to an RxJava Action1 for BaseMsg values. Each value is cast to BaseMsg
 * and passed, with the captured presenter, to lambda$mosterPhotoResult$16.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class DetailPresenterMsgSaveAction implements Action1 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterMsgSaveAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterMsgSaveAction(presenter);
  }

  /**
   * A value of another type throws ClassCastException at this cast, since Action1 is used without
   * a type argument; null is forwarded unchanged.
   */
  @Override public void call(Object value) {
    NPersonalProfileDetailPresenterImpl.lambda$mosterPhotoResult$16(this.presenter, (BaseMsg) value);
  }
}
