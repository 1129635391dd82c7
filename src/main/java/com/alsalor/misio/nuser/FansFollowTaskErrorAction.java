/*
 * Shared stateless Action1 for errors: the single instance casts what it receives to Throwable and
 * passes it to NPersonalProfileFansFragment._lambda$followTask$4.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class FansFollowTaskErrorAction implements Action1 {
  private static final FansFollowTaskErrorAction INSTANCE = new FansFollowTaskErrorAction();

  private FansFollowTaskErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    // A value that is not a Throwable makes this cast throw ClassCastException.
    NPersonalProfileFansFragment._lambda$followTask$4((Throwable) o);
  }
}
