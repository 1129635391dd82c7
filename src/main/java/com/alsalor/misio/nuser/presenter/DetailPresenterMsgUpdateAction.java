/*
 * Binds a detail presenter to an RxJava Action1 for BaseMsg values. Each value is cast to BaseMsg
 * and handed, with the presenter, to the static onDynamicsLoaded, which receives the presenter as
 * its first argument.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class DetailPresenterMsgUpdateAction implements Action1 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterMsgUpdateAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterMsgUpdateAction(presenter);
  }

  /**
   * The raw Action1 means this cast is the only type check; anything other than a BaseMsg or null
   * throws ClassCastException.
   */
  @Override public void call(Object value) {
    NPersonalProfileDetailPresenterImpl.onDynamicsLoaded(this.presenter, (BaseMsg) value);
  }
}
