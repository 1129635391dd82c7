/*
 * Shared stateless Rx action that treats each value it receives as a Throwable and prints its
 * stack trace.
 */
package com.alsalor.misio.ncommunity.view;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {
  private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

  private ErrorPrintAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}
