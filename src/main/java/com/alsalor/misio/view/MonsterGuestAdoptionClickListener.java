/*
 * Click listener bound to one dialog and one activity. On click, it passes both, plus the clicked
 * view, to MonsterDialog.access$10400. The constructor is private, so instances come only from
 * create.
 */
package com.alsalor.misio.view;

import android.app.Activity;
import android.view.View;

final class MonsterGuestAdoptionClickListener implements View.OnClickListener {
  private final MonsterDialog monsterDialog;

  private final Activity activity;

  private MonsterGuestAdoptionClickListener(MonsterDialog monsterDialog, Activity activity) {
    this.monsterDialog = monsterDialog;
    this.activity = activity;
  }

  public static View.OnClickListener create(MonsterDialog monsterDialog, Activity activity) {
    return new MonsterGuestAdoptionClickListener(monsterDialog, activity);
  }

  @Override public void onClick(View view) {
    MonsterDialog.access$10400(monsterDialog, activity, view);
  }
}
