package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;

import rx.functions.Action1;

/**
 * Forwards each emitted value to KgeScorePresenter.showRemoteSelfScore. Values that are not
 * SelfKgeScoreBean fail the cast.
 */
final class PresenterSelfScoreAction implements Action1 {
  private final KgeScorePresenter presenter;

  private PresenterSelfScoreAction(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(KgeScorePresenter presenter) {
    return new PresenterSelfScoreAction(presenter);
  }

  @Override
  public void call(Object value) {
      KgeScorePresenter.showRemoteSelfScore(this.presenter, (SelfKgeScoreBean) value);
  }
}
