/*
 * Shared stateless Action1 for errors: its single instance casts the received object to Throwable
 * and hands it to NPersonalProfileFansFragment._lambda$follower$2.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class FansFollowerErrorAction implements Action1 {
  private static final FansFollowerErrorAction INSTANCE = new FansFollowerErrorAction();

  private FansFollowerErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    // A value that is not a Throwable makes this cast throw ClassCastException.
    NPersonalProfileFansFragment._lambda$follower$2((Throwable) o);
  }
}
