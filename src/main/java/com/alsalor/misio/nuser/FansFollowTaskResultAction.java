/*
 * Action1 that captures a fragment, a boolean flag and an int index when created, and on each call
 * passes all three plus the received item to NPersonalProfileFansFragment._lambda$followTask$3.
 */
package com.alsalor.misio.nuser;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class FansFollowTaskResultAction implements Action1 {
  private final NPersonalProfileFansFragment fragment;

  private final boolean enabled;

  private final int index;

  private FansFollowTaskResultAction(NPersonalProfileFansFragment fragment, boolean enabled,
      int index) {
    this.fragment = fragment;
    this.enabled = enabled;
    this.index = index;
  }

  public static Action1 create(NPersonalProfileFansFragment fragment, boolean enabled, int index) {
    return new FansFollowTaskResultAction(fragment, enabled, index);
  }

  @Override
  public void call(Object o) {
    // The item must be a BaseMsg, or this cast throws ClassCastException before the fragment
    // method runs.
    NPersonalProfileFansFragment._lambda$followTask$3(fragment, enabled, index, (BaseMsg) o);
  }
}
