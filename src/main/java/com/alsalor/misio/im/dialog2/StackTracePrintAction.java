/*
 * Shared Action1 error handler that prints each received Throwable's stack trace. ChatActivity
 * passes it as the error callback of its profile load.
 */
package com.alsalor.misio.im.dialog2;

import rx.functions.Action1;

final class StackTracePrintAction implements Action1 {
  private static final StackTracePrintAction instance = new StackTracePrintAction();

  private StackTracePrintAction() {
  }

  public static Action1 get() {
    return instance;
  }

  @Override
  public void call(Object p0) {
    ((Throwable) p0).printStackTrace();
  }
}
