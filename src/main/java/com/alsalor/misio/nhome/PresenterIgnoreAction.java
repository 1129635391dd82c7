package com.alsalor.misio.nhome;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every subscription. Each value goes to
 * ignoreCachedResult.
 */
final class PresenterIgnoreAction implements Action1 {
  private static final PresenterIgnoreAction instance = new PresenterIgnoreAction();

  private PresenterIgnoreAction() {
  }

  public static Action1 getInstance() {
      return PresenterIgnoreAction.instance;
  }

  @Override
  public void call(Object value) {
      KgeScorePresenter.ignoreCachedResult(value);
  }
}
