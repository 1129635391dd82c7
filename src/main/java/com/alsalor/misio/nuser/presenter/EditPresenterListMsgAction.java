/*
 * Action1 for BaseMsg values that carries an edit presenter and a list fixed at creation. Each
 * value is cast to BaseMsg and forwarded, after both captured values, to
 * lambda$modifyIdentityData$12.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import java.util.List;

import rx.functions.Action1;

final class EditPresenterListMsgAction implements Action1 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  /**
   * Only the list reference is stored, so the callee sees its contents as they are when the
   * message arrives.
   */
  private final List items;

  private EditPresenterListMsgAction(NPersonalProfileEditDetailPresenterImpl presenter,
      List items) {
    this.presenter = presenter;
    this.items = items;
  }

  public static Action1 create(NPersonalProfileEditDetailPresenterImpl presenter, List items) {
    return new EditPresenterListMsgAction(presenter, items);
  }

  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$modifyIdentityData$12(this.presenter, this.items, (BaseMsg) value);
  }
}
