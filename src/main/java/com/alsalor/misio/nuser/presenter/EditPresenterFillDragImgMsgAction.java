/*
 * Rx action that captures an edit presenter and a boolean when create builds it, then hands both,
 * with each emitted message, to the presenter's static handler.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class EditPresenterFillDragImgMsgAction implements Action1 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  /**
   * Fixed at creation, so passing a different value needs a new action.
   */
  private final boolean flag;

  private EditPresenterFillDragImgMsgAction(NPersonalProfileEditDetailPresenterImpl presenter,
      boolean flag) {
    this.presenter = presenter;
    this.flag = flag;
  }

  /**
   * Returns a raw Action1, so it compiles on any stream, but only BaseMsg items reach call without
   * a cast failure.
   */
  public static Action1 create(NPersonalProfileEditDetailPresenterImpl presenter, boolean flag) {
    return new EditPresenterFillDragImgMsgAction(presenter, flag);
  }

  /**
   * Forwards each BaseMsg with the flag fixed at creation to lambda$fillDragViewItemImg$6; other
   * value types throw ClassCastException.
   */
  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$fillDragViewItemImg$6(this.presenter, this.flag, (BaseMsg) value);
  }
}
