/*
 * Action1 bound to a dialog and a fixed content string. Each received value is cast to BaseMsg and
 * passed with both to MonsterDialog.access$11900, so the string chosen at creation goes with every
 * message.
 */
package com.alsalor.misio.view;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class StringMessageCallback implements Action1 {
  private final MonsterDialog monsterDialog;

  private final String content;

  private StringMessageCallback(MonsterDialog monsterDialog, String content) {
    this.monsterDialog = monsterDialog;
    this.content = content;
  }

  public static Action1 create(MonsterDialog monsterDialog, String content) {
    return new StringMessageCallback(monsterDialog, content);
  }

  @Override public void call(Object p1) {
    MonsterDialog.access$11900(monsterDialog, content, (BaseMsg) p1);
  }
}
