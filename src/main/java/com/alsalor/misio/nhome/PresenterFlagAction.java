/*
 * Wraps a presenter and a fixed boolean in an Action0 that calls
 * KgeScorePresenter.showRemoteLoading with both each time it runs; create yields a new instance
 * per call.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class PresenterFlagAction implements Action0 {
  private final KgeScorePresenter presenter;
  private final boolean flag;

  private PresenterFlagAction(KgeScorePresenter presenter, boolean flag) {
    this.presenter = presenter;
    this.flag = flag;
  }

  public static Action0 create(KgeScorePresenter presenter, boolean flag) {
    return new PresenterFlagAction(presenter, flag);
  }

  @Override
  public void call() {
    KgeScorePresenter.showRemoteLoading(this.presenter, this.flag);
  }
}
