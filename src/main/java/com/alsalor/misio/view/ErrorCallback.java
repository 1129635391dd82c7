/*
 * Action1 that casts each received value to Throwable and passes it, with the captured dialog, to
 * MonsterDialog.access$12000; a value that is not a Throwable throws ClassCastException.
 */
package com.alsalor.misio.view;

import rx.functions.Action1;

final class ErrorCallback implements Action1 {
  private final MonsterDialog monsterDialog;

  private ErrorCallback(MonsterDialog monsterDialog) {
    this.monsterDialog = monsterDialog;
  }

  public static Action1 create(MonsterDialog monsterDialog) {
    return new ErrorCallback(monsterDialog);
  }

  @Override public void call(Object p1) {
    MonsterDialog.access$12000(monsterDialog, (Throwable) p1);
  }
}
