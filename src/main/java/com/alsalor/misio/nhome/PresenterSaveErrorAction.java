/*
 * Adapts an Action1 error callback to a static presenter method. The presenter is captured at
 * creation through create and handed over with each casted error.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

/**
 * Forwards a Throwable to KgeScorePresenter.refreshAfterCacheError. Any other value fails the cast.
 */
final class PresenterSaveErrorAction implements Action1 {
  private final KgeScorePresenter presenter;

  private PresenterSaveErrorAction(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(KgeScorePresenter presenter) {
    return new PresenterSaveErrorAction(presenter);
  }

  @Override
  public void call(Object value) {
    KgeScorePresenter.refreshAfterCacheError(this.presenter, (Throwable) value);
  }
}
