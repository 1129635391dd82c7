/*
 * Stateless shared Action1 error handler: get() returns one instance, which casts each item to
 * Throwable and prints its stack trace.
 */
package com.alsalor.misio.im.dialog2;

import rx.functions.Action1;

final class StackTraceAction implements Action1 {
  private static final StackTraceAction instance = new StackTraceAction();

  private StackTraceAction() {
  }

  public static Action1 get() {
    return instance;
  }

  @Override
  public void call(Object p0) {
    ((Throwable) p0).printStackTrace();
  }
}
