/*
 * Runnable holding one fragment reference. Each run calls NChatFragment._lambda$finishEven$26 with
 * it, so that call can be posted or delayed.
 */
package com.alsalor.misio.im.dialog2;

final class FinishEvenTask implements Runnable {
  private final NChatFragment fragment;

  private FinishEvenTask(NChatFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final NChatFragment fragment) {
    return new FinishEvenTask(fragment);
  }

  @Override
  public void run() {
    NChatFragment._lambda$finishEven$26(fragment);
  }
}
