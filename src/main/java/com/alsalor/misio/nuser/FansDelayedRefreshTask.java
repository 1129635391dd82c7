/*
 * Runnable bound to one NPersonalProfileFansFragment$1 instance; running it passes that instance
 * to the static NPersonalProfileFansFragment$1.access$7300 and does nothing else.
 */
package com.alsalor.misio.nuser;

final class FansDelayedRefreshTask implements Runnable {
  private final NPersonalProfileFansFragment$1 owner;

  private FansDelayedRefreshTask(NPersonalProfileFansFragment$1 owner) {
    this.owner = owner;
  }

  public static Runnable create(NPersonalProfileFansFragment$1 owner) {
    return new FansDelayedRefreshTask(owner);
  }

  @Override
  public void run() {
    NPersonalProfileFansFragment$1.access$7300(owner);
  }
}
