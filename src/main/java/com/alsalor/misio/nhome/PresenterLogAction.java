package com.alsalor.misio.nhome;

import rx.functions.Action1;

/**
 * Holds no state, so a single instance is shared. Each value goes to ignoreCacheError.
 */
final class PresenterLogAction implements Action1 {
  private static final PresenterLogAction instance = new PresenterLogAction();

  private PresenterLogAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    KgeScorePresenter.ignoreCacheError(value);
  }
}
