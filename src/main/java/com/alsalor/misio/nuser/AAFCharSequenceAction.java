/*
 * RxJava action that passes each emitted value, cast to CharSequence, to the fragment's static
 * _lambda$initListener$0 with the stored fragment.
 */
package com.alsalor.misio.nuser;

import rx.functions.Action1;

final class AAFCharSequenceAction implements Action1 {
  private final NPersonalProfileAAFFragment fragment;

  private AAFCharSequenceAction(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NPersonalProfileAAFFragment fragment) {
    return new AAFCharSequenceAction(fragment);
  }

  /**
   * Any emitted value that is not a CharSequence fails here with ClassCastException; null passes
   * the cast unchanged.
   */
  @Override public void call(Object text) {
    NPersonalProfileAAFFragment._lambda$initListener$0(fragment, (CharSequence) text);
  }
}
