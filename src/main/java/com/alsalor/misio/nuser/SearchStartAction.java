/*
 * Argument-free RxJava action that calls NPersonalProfileAAFSearchFragment._lambda$_search$2 with
 * the stored fragment each time it is invoked.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action0;

/**
 * Action0 carries no value, so the fragment is the only input the handler gets.
 */
final class SearchStartAction implements Action0 {
  private final NPersonalProfileAAFSearchFragment fragment;

  private SearchStartAction(NPersonalProfileAAFSearchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(NPersonalProfileAAFSearchFragment fragment) {
    return new SearchStartAction(fragment);
  }

  @Override public void call() {
    NPersonalProfileAAFSearchFragment._lambda$_search$2(fragment);
  }
}
