package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;

import rx.functions.Action1;

/**
 * Forwards each emitted value to KgeScorePresenter.showSelfScore. Values that are not
 * SelfKgeScoreBean fail the cast.
 */
final class PresenterSelfBeanAction implements Action1 {
  private final KgeScorePresenter presenter;

  private PresenterSelfBeanAction(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(KgeScorePresenter presenter) {
    return new PresenterSelfBeanAction(presenter);
  }

  @Override
  public void call(Object value) {
    KgeScorePresenter.showSelfScore(this.presenter, (SelfKgeScoreBean) value);
  }
}
