/*
 * Argument-free RxJava action that calls NPersonalProfileAttentionsFragment.onFollowingListStart
 * with the fragment given to create each time it is invoked.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action0;

/**
 * Action0 takes no value, so only the fragment reaches the handler.
 */
final class AttentionsFollowingListAction implements Action0 {
  private final NPersonalProfileAttentionsFragment fragment;

  private AttentionsFollowingListAction(NPersonalProfileAttentionsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(NPersonalProfileAttentionsFragment fragment) {
    return new AttentionsFollowingListAction(fragment);
  }

  @Override public void call() {
    NPersonalProfileAttentionsFragment.onFollowingListStart(fragment);
  }
}
