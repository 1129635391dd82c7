/*
 * Adapts an Action1 error callback to a static presenter method. Each instance made by create
 * holds one presenter and passes it along with the casted error on every call.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

/**
 * Forwards a Throwable to KgeScorePresenter.refreshAfterRemoteError.
 * Any other value fails the cast.
 */
final class PresenterFetchErrorAction implements Action1 {
  private final KgeScorePresenter presenter;

  private PresenterFetchErrorAction(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(KgeScorePresenter presenter) {
    return new PresenterFetchErrorAction(presenter);
  }

  @Override
  public void call(Object value) {
    KgeScorePresenter.refreshAfterRemoteError(this.presenter, (Throwable) value);
  }
}
