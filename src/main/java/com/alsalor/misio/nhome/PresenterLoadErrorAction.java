/*
 * Adapts an Action1 error callback to a static presenter method. create binds one presenter per
 * instance, which is passed on together with every error this action receives.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

/**
 * Forwards a Throwable to KgeScorePresenter.showNoNetworkOnSocketError.
 * Any other value fails the cast.
 */
final class PresenterLoadErrorAction implements Action1 {
  private final KgeScorePresenter presenter;

  private PresenterLoadErrorAction(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(KgeScorePresenter presenter) {
    return new PresenterLoadErrorAction(presenter);
  }

  @Override
  public void call(Object value) {
    KgeScorePresenter.showNoNetworkOnSocketError(this.presenter, (Throwable) value);
  }
}
