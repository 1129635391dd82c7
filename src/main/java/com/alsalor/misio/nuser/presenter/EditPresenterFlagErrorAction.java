/*
 * Error callback that pairs an edit presenter with a boolean fixed at creation. Each received
 * value is cast to Throwable and passed, after the presenter and the flag, to
 * lambda$submitIntroductionText$6.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class EditPresenterFlagErrorAction implements Action1 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  private final boolean flag;

  private EditPresenterFlagErrorAction(NPersonalProfileEditDetailPresenterImpl presenter,
      boolean flag) {
    this.presenter = presenter;
    this.flag = flag;
  }

  public static Action1 create(NPersonalProfileEditDetailPresenterImpl presenter, boolean flag) {
    return new EditPresenterFlagErrorAction(presenter, flag);
  }

  /**
   * Argument order is presenter, flag, then the emitted error; a value that is not a Throwable
   * throws ClassCastException here.
   */
  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$submitIntroductionText$6(this.presenter, this.flag, (Throwable) value);
  }
}
