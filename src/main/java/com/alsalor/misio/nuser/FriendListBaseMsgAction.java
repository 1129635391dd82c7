/*
 * RxJava action that casts each emitted result to BaseMsg and hands it, with the stored activity,
 * to NFriendListActivity._lambda$null$0.
 */
package com.alsalor.misio.nuser;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class FriendListBaseMsgAction implements Action1 {
  /**
   * The activity stays reachable for as long as this action is held.
   */
  private final NFriendListActivity activity;

  private FriendListBaseMsgAction(NFriendListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NFriendListActivity activity) {
    return new FriendListBaseMsgAction(activity);
  }

  @Override public void call(Object result) {
    NFriendListActivity._lambda$null$0(activity, (BaseMsg) result);
  }
}
