/*
 * Wraps one detail presenter as a no-argument RxJava Action0. Each call passes the captured
 * presenter to the static lambda$processMiData$5, and the action holds nothing beyond that final
 * reference.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class DetailPresenterSyncAction implements Action0 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterSyncAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterSyncAction(presenter);
  }

  @Override public void call() {
    NPersonalProfileDetailPresenterImpl.lambda$processMiData$5(this.presenter);
  }
}
