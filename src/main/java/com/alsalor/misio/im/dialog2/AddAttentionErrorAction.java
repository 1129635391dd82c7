/*
 * Stateless Action1 error handler. It casts each received object to Throwable and hands it to
 * NChatFragment._lambda$addAttention$7, and get() returns the one shared instance.
 */
package com.alsalor.misio.im.dialog2;

import rx.functions.Action1;

final class AddAttentionErrorAction implements Action1 {
  private static final AddAttentionErrorAction instance = new AddAttentionErrorAction();

  private AddAttentionErrorAction() {
  }

  public static Action1 get() {
    return instance;
  }

  @Override
  public void call(Object p0) {
    NChatFragment._lambda$addAttention$7((java.lang.Throwable) p0);
  }
}
