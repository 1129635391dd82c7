/*
 * Stateless error callback that casts each received value to Throwable and prints its stack trace.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class DetailPresenterPrintErrorAction implements Action1 {
  /**
   * It holds no fields, so a single shared instance can serve every subscriber.
   */
  private static final DetailPresenterPrintErrorAction INSTANCE = new DetailPresenterPrintErrorAction();

  private DetailPresenterPrintErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override public void call(Object value) {
    ((Throwable) value).printStackTrace();
  }
}
