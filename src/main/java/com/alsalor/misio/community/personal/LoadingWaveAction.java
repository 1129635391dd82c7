/*
 * Rx Action1 bound to one SeftWaveFragment. Each emitted item is cast to BaseMsg and passed, with
 * the fragment, to a static SeftWaveFragment method.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LoadingWaveAction implements Action1 {
  private final SeftWaveFragment fragment;

  private LoadingWaveAction(SeftWaveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SeftWaveFragment fragment) {
    return new LoadingWaveAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Any item that is not a BaseMsg throws ClassCastException at this cast.
    SeftWaveFragment._lambda$LoadingWaceTask$0(fragment, (BaseMsg) o);
  }
}
