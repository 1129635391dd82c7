/*
 * Action1 bound to one NPersonalProfileFansFragment; each call casts the received item to BaseMsg
 * and passes it with the fragment to NPersonalProfileFansFragment._lambda$follower$1.
 */
package com.alsalor.misio.nuser;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class FansFollowerResultAction implements Action1 {
  private final NPersonalProfileFansFragment fragment;

  private FansFollowerResultAction(NPersonalProfileFansFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NPersonalProfileFansFragment fragment) {
    return new FansFollowerResultAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Any item that is not a BaseMsg fails this cast with ClassCastException.
    NPersonalProfileFansFragment._lambda$follower$1(fragment, (BaseMsg) o);
  }
}
