/*
 * Shared, stateless Rx error handler that prints the stack trace of each throwable it receives;
 * getInstance returns the same single instance.
 */
package com.alsalor.misio.im.util;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1<Throwable> {

  private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

  private PrintStackTraceAction() {}

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable e) {
    e.printStackTrace();
  }
}
