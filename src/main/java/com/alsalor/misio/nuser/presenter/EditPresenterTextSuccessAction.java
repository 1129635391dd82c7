/*
 * Success callback that carries an edit presenter and a String fixed at creation. Each value is
 * cast to SuccessModel and passed, after the presenter and the text, to
 * lambda$submitIntroductionText$1.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

final class EditPresenterTextSuccessAction implements Action1 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  /**
   * Captured once at create, so the callee sees the text as it was then, even if the caller later
   * builds a different string.
   */
  private final String text;

  private EditPresenterTextSuccessAction(NPersonalProfileEditDetailPresenterImpl presenter,
      String text) {
    this.presenter = presenter;
    this.text = text;
  }

  public static Action1 create(NPersonalProfileEditDetailPresenterImpl presenter, String text) {
    return new EditPresenterTextSuccessAction(presenter, text);
  }

  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$submitIntroductionText$1(this.presenter, this.text, (SuccessModel) value);
  }
}
