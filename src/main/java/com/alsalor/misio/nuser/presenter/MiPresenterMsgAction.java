/*
 * Binds a Mi presenter to an RxJava Action1 for BaseMsg values. Each value is cast to BaseMsg and
 * passed, with the presenter, to the static lambda$deleteUserName$4.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MiPresenterMsgAction implements Action1 {
  private final NPersonalProfileMiPresenterImpl presenter;

  private MiPresenterMsgAction(NPersonalProfileMiPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(NPersonalProfileMiPresenterImpl presenter) {
    return new MiPresenterMsgAction(presenter);
  }

  @Override public void call(Object value) {
    NPersonalProfileMiPresenterImpl.lambda$deleteUserName$4(this.presenter, (BaseMsg) value);
  }
}
