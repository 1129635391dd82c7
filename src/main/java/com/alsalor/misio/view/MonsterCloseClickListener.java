/*
 * Click listener that passes the clicked view and the captured dialog to
 * MonsterDialog.access$11000; each dialog gets its own instance through create.
 */
package com.alsalor.misio.view;

import android.view.View;

final class MonsterCloseClickListener implements View.OnClickListener {
  private final MonsterDialog monsterDialog;

  private MonsterCloseClickListener(MonsterDialog monsterDialog) {
    this.monsterDialog = monsterDialog;
  }

  public static View.OnClickListener create(MonsterDialog monsterDialog) {
    return new MonsterCloseClickListener(monsterDialog);
  }

  @Override public void onClick(View view) {
    MonsterDialog.access$11000(monsterDialog, view);
  }
}
