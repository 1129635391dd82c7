/*
 * Action1 that casts each value to Throwable and hands it, with the captured dialog, to
 * MonsterDialog.access$11500.
 */
package com.alsalor.misio.view;

import rx.functions.Action1;

final class ThrowableCallback implements Action1 {
  private final MonsterDialog monsterDialog;

  private ThrowableCallback(MonsterDialog monsterDialog) {
    this.monsterDialog = monsterDialog;
  }

  public static Action1 create(MonsterDialog monsterDialog) {
    return new ThrowableCallback(monsterDialog);
  }

  @Override public void call(Object p1) {
    MonsterDialog.access$11500(monsterDialog, (Throwable) p1);
  }
}
