/*
 * Runnable that calls refreshState on the captured MonsterDialog each time it runs, so that
 * refresh can be handed around as a plain Runnable.
 */
package com.alsalor.misio.view;

final class RefreshRunnable implements Runnable {
  private final MonsterDialog monsterDialog;

  private RefreshRunnable(MonsterDialog monsterDialog) {
    this.monsterDialog = monsterDialog;
  }

  public static Runnable create(MonsterDialog monsterDialog) {
    return new RefreshRunnable(monsterDialog);
  }

  @Override public void run() {
    monsterDialog.refreshState();
  }
}
