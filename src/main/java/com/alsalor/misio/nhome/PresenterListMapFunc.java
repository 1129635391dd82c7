/*
 * Adapts a Func1 mapping step to a static presenter method. The presenter is captured once by
 * create, and each call returns whatever checkRemoteUserScores produces for the emitted list.
 */
package com.alsalor.misio.nhome;

import java.util.List;

import rx.functions.Func1;

/**
 * Maps an emitted List through KgeScorePresenter.checkRemoteUserScores.
 * Non-List values fail the cast.
 */
final class PresenterListMapFunc implements Func1 {
  private final KgeScorePresenter presenter;

  private PresenterListMapFunc(KgeScorePresenter presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(KgeScorePresenter presenter) {
    return new PresenterListMapFunc(presenter);
  }

  @Override
  public Object call(Object value) {
    return KgeScorePresenter.checkRemoteUserScores(this.presenter, (List) value);
  }
}
