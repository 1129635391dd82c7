/*
 * Adapts NChatFragment._lambda$addAttention$6 to an RxJava Action1. Each emitted item is cast to
 * BaseMsg and passed on together with the fragment captured by create. An item of any other type
 * fails with ClassCastException.
 */
package com.alsalor.misio.im.dialog2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class AddAttentionAction implements Action1 {
  private final NChatFragment fragment;

  private AddAttentionAction(NChatFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final NChatFragment fragment) {
    return new AddAttentionAction(fragment);
  }

  @Override
  public void call(Object p0) {
    NChatFragment._lambda$addAttention$6(fragment, (BaseMsg) p0);
  }
}
