/*
 * Shared stateless Action1 used as the error handler of NMessageCentralPresenterImpl loads; it
 * only prints the Throwable's stack trace.
 */
package com.alsalor.misio.nmessage.presenter;

import rx.functions.Action1;

final class CentralErrorLogger implements Action1 {
  private static final CentralErrorLogger INSTANCE = new CentralErrorLogger();

  private CentralErrorLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
