/*
 * RxJava error action that casts each error to Throwable and passes it, with the stored activity,
 * to NFriendListActivity._lambda$null$1.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class FriendListErrorAction implements Action1 {
  private final NFriendListActivity activity;

  private FriendListErrorAction(NFriendListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NFriendListActivity activity) {
    return new FriendListErrorAction(activity);
  }

  /**
   * A value that is not a Throwable fails the cast with ClassCastException.
   */
  @Override public void call(Object error) {
    NFriendListActivity._lambda$null$1(activity, (Throwable) error);
  }
}
