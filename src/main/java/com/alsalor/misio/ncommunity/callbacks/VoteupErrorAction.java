/*
 * Error action that casts the error to Throwable and passes it, with its presenter, to
 * FeaturedPresenter.onVoteupError.
 */
package com.alsalor.misio.ncommunity.callbacks;

import rx.functions.Action1;

final class VoteupErrorAction implements Action1 {

  private final FeaturedPresenter presenter;

  private VoteupErrorAction(FeaturedPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(FeaturedPresenter presenter) {
    return new VoteupErrorAction(presenter);
  }

  @Override public void call(Object o) {
    FeaturedPresenter.onVoteupError(presenter, (Throwable) o);
  }
}
