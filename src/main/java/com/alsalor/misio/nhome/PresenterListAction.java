/*
 * Adapts an Action1 callback to a static presenter method. The presenter is fixed when create
 * builds the instance, and every call passes it along with the emitted list.
 */
package com.alsalor.misio.nhome;

import java.util.List;

import rx.functions.Action1;

/**
 * Forwards an emitted List to KgeScorePresenter.applyFirstPageUserScores.
 * Non-List values fail the cast.
 */
final class PresenterListAction implements Action1 {
  private final KgeScorePresenter presenter;

  private PresenterListAction(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(KgeScorePresenter presenter) {
    return new PresenterListAction(presenter);
  }

  @Override
  public void call(Object value) {
    KgeScorePresenter.applyFirstPageUserScores(this.presenter, (List) value);
  }
}
