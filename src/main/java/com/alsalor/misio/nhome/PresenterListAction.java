package com.alsalor.misio.nhome;

import java.util.List;

import rx.functions.Action1;

/**
 * Forwards an emitted List to KgeScorePresenter.access$13400. Non-List values fail the cast.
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
    KgeScorePresenter.access$13400(this.presenter, (List) value);
  }
}
