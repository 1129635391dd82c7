/*
 * Runnable holding one fragment reference. Each run calls NChatFragment._lambda$defaultInitData$3
 * with that fragment, so the call can be posted to run later.
 */
package com.alsalor.misio.im.dialog2;

final class DefaultInitDataTask implements java.lang.Runnable {
  private final NChatFragment fragment;

  private DefaultInitDataTask(NChatFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final NChatFragment fragment) {
    return new DefaultInitDataTask(fragment);
  }

  @Override
  public void run() {
    NChatFragment._lambda$defaultInitData$3(fragment);
  }
}
