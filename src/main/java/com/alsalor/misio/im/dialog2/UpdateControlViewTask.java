/*
 * Runnable that copies an int value when it is created and passes it, with the fragment, to
 * NChatFragment._lambda$updataControlViewUi$2 when run. Changing the caller's variable afterwards
 * does not affect the task.
 */
package com.alsalor.misio.im.dialog2;

final class UpdateControlViewTask implements Runnable {
  private final NChatFragment fragment;

  private final int value;

  private UpdateControlViewTask(NChatFragment fragment, int value) {
    this.fragment = fragment;
    this.value = value;
  }

  public static Runnable create(final NChatFragment fragment,
                                int value) {
    return new UpdateControlViewTask(fragment, value);
  }

  @Override
  public void run() {
    NChatFragment._lambda$updataControlViewUi$2(fragment, value);
  }
}
