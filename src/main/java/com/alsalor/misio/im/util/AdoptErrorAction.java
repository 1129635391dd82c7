/*
 * Shared, stateless Rx error handler: whatever throwable arrives, it logs one fixed message under
 * the HyphenateException tag; getInstance returns the single instance.
 */
package com.alsalor.misio.im.util;

import android.util.Log;

import rx.functions.Action1;

final class AdoptErrorAction implements Action1<Throwable> {

  private static final AdoptErrorAction INSTANCE = new AdoptErrorAction();

  private AdoptErrorAction() {}

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable throwable) {
    Log.i("HyphenateException", "throwable -- userAdoptMonstersTask");
  }
}
