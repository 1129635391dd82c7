/*
 * Shared, stateless RxJava error action that prints the stack trace of each Throwable it receives.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {
  private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

  private PrintStackTraceAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * A null error throws NullPointerException here, and a value that is not a Throwable throws
   * ClassCastException.
   */
  @Override public void call(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
