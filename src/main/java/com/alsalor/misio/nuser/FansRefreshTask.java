/*
 * Runnable bound to one NPersonalProfileFansFragment$1 instance; running it passes that instance
 * to the static NPersonalProfileFansFragment$1.access$10300 and nothing more.
 */
package com.alsalor.misio.nuser;

final class FansRefreshTask implements Runnable {
  private final NPersonalProfileFansFragment$1 owner;

  private FansRefreshTask(NPersonalProfileFansFragment$1 owner) {
    this.owner = owner;
  }

  public static Runnable create(NPersonalProfileFansFragment$1 owner) {
    return new FansRefreshTask(owner);
  }

  @Override
  public void run() {
    NPersonalProfileFansFragment$1.access$10300(owner);
  }
}
