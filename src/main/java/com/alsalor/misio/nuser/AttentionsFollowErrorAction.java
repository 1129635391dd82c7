/*
 * Stateless RxJava error action that passes each Throwable to the static
 * NPersonalProfileAttentionsFragment.onFollowTaskError.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class AttentionsFollowErrorAction implements Action1 {
  /**
   * The action holds no fields, so one shared instance serves every caller.
   */
  private static final AttentionsFollowErrorAction INSTANCE = new AttentionsFollowErrorAction();

  private AttentionsFollowErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object error) {
    NPersonalProfileAttentionsFragment.onFollowTaskError((Throwable) error);
  }
}
