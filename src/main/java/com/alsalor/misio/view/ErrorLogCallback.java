/*
 * Stateless Action1 that hands each Throwable to the static MonsterDialog.access$12500. It has no
 * fields, so one shared INSTANCE serves every caller.
 */
package com.alsalor.misio.view;

import rx.functions.Action1;

final class ErrorLogCallback implements Action1 {
  private static final ErrorLogCallback INSTANCE = new ErrorLogCallback();

  private ErrorLogCallback() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object p1) {
    MonsterDialog.access$12500((Throwable) p1);
  }
}
