/*
 * Action1 that casts each emitted item to File and passes it, with the captured fragment, to
 * NChatFragment._lambda$doSaveImg2Gallery$35. An item of any other type throws ClassCastException.
 */
package com.alsalor.misio.im.dialog2;

import java.io.File;

import rx.functions.Action1;

final class SaveImgAction implements Action1 {
  private final NChatFragment fragment;

  private SaveImgAction(NChatFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final NChatFragment fragment) {
    return new SaveImgAction(fragment);
  }

  @Override
  public void call(Object p0) {
    NChatFragment._lambda$doSaveImg2Gallery$35(fragment, (File) p0);
  }
}
