/*
 * Runnable holding one fragment reference. Each run calls NChatFragment._lambda$upDataSuPeiUI$4
 * with it, so the call can be posted for later.
 */
package com.alsalor.misio.im.dialog2;

final class SuPeiUiTask implements java.lang.Runnable {
  private final NChatFragment fragment;

  private SuPeiUiTask(NChatFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final NChatFragment fragment) {
    return new SuPeiUiTask(fragment);
  }

  @Override
  public void run() {
    NChatFragment._lambda$upDataSuPeiUI$4(fragment);
  }
}
