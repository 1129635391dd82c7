/*
 * Adapts a completion-style Action0 to the static KgeScorePresenter.refreshAfterRemote. The
 * private constructor forces creation through create, which binds a single presenter into each new
 * action.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

/**
 * Takes no value and calls KgeScorePresenter.refreshAfterRemote with the captured presenter.
 */
final class PresenterCompleteAction implements Action0 {
  private final KgeScorePresenter presenter;

  private PresenterCompleteAction(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(KgeScorePresenter presenter) {
    return new PresenterCompleteAction(presenter);
  }

  @Override
  public void call() {
    KgeScorePresenter.refreshAfterRemote(this.presenter);
  }
}
