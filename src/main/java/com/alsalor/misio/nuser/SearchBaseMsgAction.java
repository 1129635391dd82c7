/*
 * RxJava success action that passes each emitted BaseMsg to
 * NPersonalProfileAAFSearchFragment._lambda$_search$3, together with the fragment and position
 * fixed at creation.
 */
package com.alsalor.misio.nuser;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SearchBaseMsgAction implements Action1 {
  private final NPersonalProfileAAFSearchFragment fragment;

  /**
   * This int is copied when the action is built, so the handler gets the position from that moment
   * even if the caller's value changes later.
   */
  private final int position;

  private SearchBaseMsgAction(NPersonalProfileAAFSearchFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  public static Action1 create(NPersonalProfileAAFSearchFragment fragment, int position) {
    return new SearchBaseMsgAction(fragment, position);
  }

  @Override public void call(Object result) {
    NPersonalProfileAAFSearchFragment._lambda$_search$3(fragment, position, (BaseMsg) result);
  }
}
