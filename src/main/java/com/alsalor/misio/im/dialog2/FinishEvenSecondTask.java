/*
 * Runnable holding one fragment reference. Each run calls NChatFragment._lambda$finishEven$27 with
 * it, which lets the call be posted or delayed.
 */
package com.alsalor.misio.im.dialog2;

final class FinishEvenSecondTask implements Runnable {
  private final NChatFragment fragment;

  private FinishEvenSecondTask(NChatFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final NChatFragment fragment) {
    return new FinishEvenSecondTask(fragment);
  }

  @Override
  public void run() {
    NChatFragment._lambda$finishEven$27(fragment);
  }
}
