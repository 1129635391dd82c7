/*
 * Error handler for the plaza topic request. It casts the emitted value to Throwable and hands it,
 * with its presenter, to CommunityPlazaPresenterImpl.onTopicsError.
 */
package com.alsalor.misio.ncommunity.callbacks;

import rx.functions.Action1;

final class TaskBodyErrorAction implements Action1 {
  private final CommunityPlazaPresenterImpl presenter;

  private TaskBodyErrorAction(CommunityPlazaPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CommunityPlazaPresenterImpl presenter) {
    return new TaskBodyErrorAction(presenter);
  }

  @Override public void call(Object result) {
    CommunityPlazaPresenterImpl.onTopicsError(presenter, (Throwable) result);
  }
}
