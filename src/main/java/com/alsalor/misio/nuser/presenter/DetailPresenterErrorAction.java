/*
 * Wraps one detail presenter as an RxJava Action1 for error values. Each call casts the received
 * value to Throwable and passes it, together with the presenter, to
 * lambda$dragViewChooseResult$13.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class DetailPresenterErrorAction implements Action1 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterErrorAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterErrorAction(presenter);
  }

  /**
   * Action1 is raw here, so the cast happens at runtime: a value that is not a Throwable throws
   * ClassCastException before the presenter is reached.
   */
  @Override public void call(Object value) {
    NPersonalProfileDetailPresenterImpl.lambda$dragViewChooseResult$13(this.presenter, (Throwable) value);
  }
}
