/*
 * RxJava action that casts each emitted result to BaseMsg and passes it, with the stored fragment,
 * to NPersonalProfileAttentionsFragment.onFollowingListSuccess.
 */
package com.alsalor.misio.nuser;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class AttentionsFollowingBaseMsgAction implements Action1 {
  private final NPersonalProfileAttentionsFragment fragment;

  private AttentionsFollowingBaseMsgAction(NPersonalProfileAttentionsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NPersonalProfileAttentionsFragment fragment) {
    return new AttentionsFollowingBaseMsgAction(fragment);
  }

  /**
   * The cast throws ClassCastException for any value that is not a BaseMsg, before the handler is
   * reached.
   */
  @Override public void call(Object result) {
    NPersonalProfileAttentionsFragment.onFollowingListSuccess(fragment, (BaseMsg) result);
  }
}
