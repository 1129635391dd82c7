/*
 * Adapts CommentActivity's static _lambda$getComment$2 to the untyped rx Action1 interface,
 * binding one activity at creation and forwarding each emitted result, cast to BaseMsg, with it.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CommentGetSuccessAction implements Action1 {
  private final CommentActivity activity;

  private CommentGetSuccessAction(CommentActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CommentActivity activity) {
    return new CommentGetSuccessAction(activity);
  }

  @Override
  public void call(Object result) {
    CommentActivity._lambda$getComment$2(activity, (BaseMsg) result);
  }
}
