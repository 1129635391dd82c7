/*
 * Action1 for BaseMsg values that carries an edit presenter and a boolean set once at creation.
 * Each value is cast to BaseMsg and forwarded, after the presenter and the flag, to
 * lambda$submitIntroductionText$5.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class EditPresenterFlagMsgAction implements Action1 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  private final boolean flag;

  private EditPresenterFlagMsgAction(NPersonalProfileEditDetailPresenterImpl presenter,
      boolean flag) {
    this.presenter = presenter;
    this.flag = flag;
  }

  public static Action1 create(NPersonalProfileEditDetailPresenterImpl presenter, boolean flag) {
    return new EditPresenterFlagMsgAction(presenter, flag);
  }

  /**
   * Two instances made with different flags lead to different calls for the same message, because
   * only the flag differs between them.
   */
  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$submitIntroductionText$5(this.presenter, this.flag, (BaseMsg) value);
  }
}
