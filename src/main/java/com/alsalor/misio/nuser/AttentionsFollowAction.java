/*
 * RxJava success action that hands each emitted BaseMsg to
 * NPersonalProfileAttentionsFragment.onFollowTaskSuccess, together with the fragment and text
 * fixed at creation.
 */
package com.alsalor.misio.nuser;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class AttentionsFollowAction implements Action1 {
  private final NPersonalProfileAttentionsFragment fragment;

  /**
   * This value is fixed per action, so a different text value needs a new action from create.
   */
  private final String text;

  private AttentionsFollowAction(NPersonalProfileAttentionsFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  public static Action1 create(NPersonalProfileAttentionsFragment fragment, String text) {
    return new AttentionsFollowAction(fragment, text);
  }

  /**
   * A value that is not a BaseMsg throws ClassCastException before the handler runs.
   */
  @Override public void call(Object result) {
    NPersonalProfileAttentionsFragment.onFollowTaskSuccess(fragment, text, (BaseMsg) result);
  }
}
