/*
 * Binds a detail presenter to an RxJava Action1 that receives UserNameModel values. Each value is
 * cast to UserNameModel and handed, with the presenter, to the static onChartUserLoaded.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.model.UserNameModel;

import rx.functions.Action1;

final class DetailPresenterUserNameAction implements Action1 {
  private final NPersonalProfileDetailPresenterImpl presenter;

  private DetailPresenterUserNameAction(NPersonalProfileDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
    return new DetailPresenterUserNameAction(presenter);
  }

  /**
   * Action1 is raw, so this cast is checked only at runtime; a value of another type throws
   * ClassCastException and null passes through.
   */
  @Override public void call(Object value) {
    NPersonalProfileDetailPresenterImpl.onChartUserLoaded(this.presenter, (UserNameModel) value);
  }
}
