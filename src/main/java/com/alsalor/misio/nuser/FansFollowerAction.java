/*
 * Action0 bound to one NPersonalProfileFansFragment; each call, which takes no argument, passes
 * that fragment to NPersonalProfileFansFragment._lambda$follower$0.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action0;

final class FansFollowerAction implements Action0 {
  private final NPersonalProfileFansFragment fragment;

  private FansFollowerAction(NPersonalProfileFansFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new instance holding the given fragment.
   */
  public static Action0 create(NPersonalProfileFansFragment fragment) {
    return new FansFollowerAction(fragment);
  }

  @Override
  public void call() {
    NPersonalProfileFansFragment._lambda$follower$0(fragment);
  }
}
