/*
 * Adapts an RxJava Action1 to NPersonalProfileDetailFragment.handleInitListener1, calling it with
 * the captured fragment.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class DetailEditClickAction implements Action1 {
  private final NPersonalProfileDetailFragment fragment;

  private DetailEditClickAction(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NPersonalProfileDetailFragment fragment) {
    return new DetailEditClickAction(fragment);
  }

  @Override
  public void call(Object p1) {
    // The raw Action1 delivers an Object that is cast to Void, so only a null argument gets
    // through without a ClassCastException.
    NPersonalProfileDetailFragment.handleInitListener1(fragment,(Void) p1);
  }
}
