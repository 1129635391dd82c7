/*
 * RxJava Action0 for stream completion: when called, it invokes MonsterDialog.access$11600 on the
 * captured dialog and takes no value from the stream.
 */
package com.alsalor.misio.view;

import rx.functions.Action0;

final class CompleteCallback implements Action0 {
  private final MonsterDialog monsterDialog;

  private CompleteCallback(MonsterDialog monsterDialog) {
    this.monsterDialog = monsterDialog;
  }

  public static Action0 create(MonsterDialog monsterDialog) {
    return new CompleteCallback(monsterDialog);
  }

  @Override public void call() {
    MonsterDialog.access$11600(monsterDialog);
  }
}
