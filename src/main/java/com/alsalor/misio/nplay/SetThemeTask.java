/*
 * Runnable carrying an activity and a theme id. When run, it passes both to
 * NPlayActivity._lambda$setThemeID$1, so that call happens on whatever thread or handler executes
 * the Runnable.
 */
package com.alsalor.misio.nplay;

final class SetThemeTask implements Runnable {

  private final NPlayActivity activity;

  private final int themeId;

  private SetThemeTask(NPlayActivity activity, int themeId) {
    this.activity = activity;
    this.themeId = themeId;
  }

  public static Runnable create(NPlayActivity activity, int themeId) {
    return new SetThemeTask(activity, themeId);
  }

  @Override
  public void run() {
    NPlayActivity._lambda$setThemeID$1(activity, themeId);
  }

}
