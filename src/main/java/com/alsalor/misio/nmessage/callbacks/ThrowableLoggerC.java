/*
 * Shared stateless Action1 for error callbacks that prints the received Throwable's stack trace; a
 * non-Throwable argument throws ClassCastException.
 */
package com.alsalor.misio.nmessage.callbacks;

import rx.functions.Action1;

final class ThrowableLoggerC implements Action1 {
  private static final ThrowableLoggerC INSTANCE = new ThrowableLoggerC();

  private ThrowableLoggerC() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
