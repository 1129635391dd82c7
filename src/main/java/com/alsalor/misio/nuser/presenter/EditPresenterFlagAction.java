/*
 * Wraps an edit presenter and a boolean fixed at creation as a no-argument RxJava Action0. Each
 * call passes both, unchanged, to the static lambda$submitIntroductionText$3.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class EditPresenterFlagAction implements Action0 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  private final boolean flag;

  private EditPresenterFlagAction(NPersonalProfileEditDetailPresenterImpl presenter, boolean flag) {
    this.presenter = presenter;
    this.flag = flag;
  }

  public static Action0 create(NPersonalProfileEditDetailPresenterImpl presenter, boolean flag) {
    return new EditPresenterFlagAction(presenter, flag);
  }

  /**
   * The flag is final and copied at creation, so later changes to the caller's variable do not
   * reach this call.
   */
  @Override public void call() {
    NPersonalProfileEditDetailPresenterImpl.lambda$submitIntroductionText$3(this.presenter, this.flag);
  }
}
