/*
 * Wraps one detail presenter as an RxJava Action1 for error values. Each call casts the value to
 * Throwable and passes it, with the presenter, to lambda$mosterPhotoResult$20.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class DetailPresenterErrorSaveAction implements Action1 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterErrorSaveAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterErrorSaveAction(presenter);
  }

  /**
   * Because Action1 is raw, the Throwable cast runs on each call; a value of another type throws
   * ClassCastException and the presenter method is not called.
   */
  @Override public void call(Object value) {
    NPersonalProfileDetailPresenterImpl.lambda$mosterPhotoResult$20(this.presenter, (Throwable) value);
  }
}
