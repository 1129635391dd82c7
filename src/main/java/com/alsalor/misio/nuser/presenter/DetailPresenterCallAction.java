/*
 * Wraps one NPersonalProfileDetailPresenterImpl as a no-argument RxJava Action0. Each call
 * forwards that captured presenter to its static lambda$getUserName$6, so the action can be passed
 * wherever Rx expects an Action0.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class DetailPresenterCallAction implements Action0 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterCallAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterCallAction(presenter);
  }

  /**
   * Nothing is checked here: the presenter stored at create time is passed on as it stands,
   * including null.
   */
  @Override public void call() {
    NPersonalProfileDetailPresenterImpl.lambda$getUserName$6(this.presenter);
  }
}
