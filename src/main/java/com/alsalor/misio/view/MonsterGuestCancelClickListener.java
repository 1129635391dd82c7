/*
 * Click listener bound to one dialog and one activity. On click, it passes both, plus the clicked
 * view, to MonsterDialog.access$10300. The constructor is private, so instances come only from
 * create.
 */
package com.alsalor.misio.view;

import android.app.Activity;
import android.view.View;

final class MonsterGuestCancelClickListener implements View.OnClickListener {
  private final MonsterDialog monsterDialog;

  private final Activity activity;

  private MonsterGuestCancelClickListener(MonsterDialog monsterDialog, Activity activity) {
    this.monsterDialog = monsterDialog;
    this.activity = activity;
  }

  public static View.OnClickListener create(MonsterDialog monsterDialog, Activity activity) {
    return new MonsterGuestCancelClickListener(monsterDialog, activity);
  }

  @Override public void onClick(View view) {
    // Each of MonsterDialog's listener classes forwards to a different accessor.
    MonsterDialog.access$10300(monsterDialog, activity, view);
  }
}
