/*
 * Runnable bound to one NPersonalProfileSSEditFragment; running it passes that fragment to
 * NPersonalProfileSSEditFragment._lambda$startRecordSound$11 and does nothing else.
 */
package com.alsalor.misio.nuser;

final class SSEditRecordTask implements Runnable {
  private final NPersonalProfileSSEditFragment fragment;

  private SSEditRecordTask(NPersonalProfileSSEditFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new task holding the given fragment.
   */
  public static Runnable create(NPersonalProfileSSEditFragment fragment) {
    return new SSEditRecordTask(fragment);
  }

  @Override
  public void run() {
    NPersonalProfileSSEditFragment._lambda$startRecordSound$11(fragment);
  }
}
