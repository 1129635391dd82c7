/*
 * Success action that casts each reply to BaseMsg and passes it, with the presenter given at
 * creation, to FeaturedPresenter.onVoteupResult.
 */
package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class VoteupSuccessAction implements Action1 {

  private final FeaturedPresenter presenter;

  private VoteupSuccessAction(FeaturedPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(FeaturedPresenter presenter) {
    return new VoteupSuccessAction(presenter);
  }

  @Override public void call(Object o) {
    FeaturedPresenter.onVoteupResult(presenter, (BaseMsg) o);
  }
}
