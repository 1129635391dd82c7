/*
 * Action1 that casts each received value to BaseMsg and passes it, with the captured dialog, to
 * MonsterDialog.access$12100; any other type throws ClassCastException.
 */
package com.alsalor.misio.view;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MessageCallback implements Action1 {
  private final MonsterDialog monsterDialog;

  private MessageCallback(MonsterDialog monsterDialog) {
    this.monsterDialog = monsterDialog;
  }

  public static Action1 create(MonsterDialog monsterDialog) {
    return new MessageCallback(monsterDialog);
  }

  @Override public void call(Object p1) {
    MonsterDialog.access$12100(monsterDialog, (BaseMsg) p1);
  }
}
