package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.KgeScoreStatistics;

import rx.functions.Action1;

/**
 * Forwards each emitted value to KgeScorePresenter.showRemoteStatistics. Values that are not
 * KgeScoreStatistics fail the cast.
 */
final class PresenterStatisticsAction implements Action1 {
  private final KgeScorePresenter presenter;

  private PresenterStatisticsAction(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(KgeScorePresenter presenter) {
    return new PresenterStatisticsAction(presenter);
  }

  @Override
  public void call(Object value) {
    KgeScorePresenter.showRemoteStatistics(this.presenter, (KgeScoreStatistics) value);
  }
}
