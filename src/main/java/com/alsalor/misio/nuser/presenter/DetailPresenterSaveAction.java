/*
 * Wraps one detail presenter as a no-argument RxJava Action0. Each call passes the captured
 * presenter to the static lambda$mosterPhotoResult$15, and nothing else is done on each call.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class DetailPresenterSaveAction implements Action0 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterSaveAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterSaveAction(presenter);
  }

  @Override public void call() {
    NPersonalProfileDetailPresenterImpl.lambda$mosterPhotoResult$15(this.presenter);
  }
}
