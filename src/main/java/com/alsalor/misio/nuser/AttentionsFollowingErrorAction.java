/*
 * RxJava error action that casts each error to Throwable and passes it, with the stored fragment,
 * to NPersonalProfileAttentionsFragment.onFollowingListError.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class AttentionsFollowingErrorAction implements Action1 {
  /**
   * Unlike AttentionsFollowErrorAction, this handler needs the fragment, so instances are created
   * per fragment instead of shared.
   */
  private final NPersonalProfileAttentionsFragment fragment;

  private AttentionsFollowingErrorAction(NPersonalProfileAttentionsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NPersonalProfileAttentionsFragment fragment) {
    return new AttentionsFollowingErrorAction(fragment);
  }

  @Override public void call(Object error) {
    NPersonalProfileAttentionsFragment.onFollowingListError(fragment, (Throwable) error);
  }
}
