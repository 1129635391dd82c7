/*
 * Wraps an edit presenter and two booleans fixed at creation as a no-argument RxJava Action0. Each
 * call passes all three, unchanged, to lambda$submitIntroductionText$4.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class EditPresenterTwoFlagAction implements Action0 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  private final boolean firstFlag;

  private final boolean secondFlag;

  private EditPresenterTwoFlagAction(NPersonalProfileEditDetailPresenterImpl presenter,
      boolean firstFlag, boolean secondFlag) {
    this.presenter = presenter;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
  }

  public static Action0 create(NPersonalProfileEditDetailPresenterImpl presenter,
      boolean firstFlag, boolean secondFlag) {
    return new EditPresenterTwoFlagAction(presenter, firstFlag, secondFlag);
  }

  /**
   * The flags keep the order given to create, firstFlag then secondFlag; swapping them at the call
   * site changes what the callee receives.
   */
  @Override public void call() {
    NPersonalProfileEditDetailPresenterImpl.lambda$submitIntroductionText$4(this.presenter, this.firstFlag, this.secondFlag);
  }
}
