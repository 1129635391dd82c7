/*
 * Wraps one detail presenter as a no-argument RxJava Action0. Each call passes that presenter to
 * the static lambda$deleteUserName$7, and the presenter stays reachable for as long as the action
 * is held.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class DetailPresenterResetAction implements Action0 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterResetAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterResetAction(presenter);
  }

  @Override public void call() {
    NPersonalProfileDetailPresenterImpl.lambda$deleteUserName$7(this.presenter);
  }
}
