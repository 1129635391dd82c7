/*
 * RxJava error action that passes each Throwable to
 * NPersonalProfileAAFSearchFragment._lambda$_search$4, together with the fragment and position
 * captured at creation.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class SearchErrorAction implements Action1 {
  private final NPersonalProfileAAFSearchFragment fragment;

  private final int position;

  private SearchErrorAction(NPersonalProfileAAFSearchFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  /**
   * Takes the same fragment and position as SearchBaseMsgAction.create, so the success and error
   * handlers can be given matching arguments.
   */
  public static Action1 create(NPersonalProfileAAFSearchFragment fragment, int position) {
    return new SearchErrorAction(fragment, position);
  }

  @Override public void call(Object error) {
    NPersonalProfileAAFSearchFragment._lambda$_search$4(fragment, position, (Throwable) error);
  }
}
