/*
 * Callable that returns whatever NChatFragment._lambda$doSaveImg2Gallery$34 returns for the
 * captured fragment and name. Any exception from that call propagates out of call(). SaveImgAction
 * casts the items it receives to File.
 */
package com.alsalor.misio.im.dialog2;

import java.util.concurrent.Callable;

final class SaveImgCallable implements Callable {
  private final NChatFragment fragment;

  private final String name;

  private SaveImgCallable(NChatFragment fragment, String name) {
    this.fragment = fragment;
    this.name = name;
  }

  public static Callable create(final NChatFragment fragment,
                                String name) {
    return new SaveImgCallable(fragment, name);
  }

  @Override
  public Object call() throws Exception {
    return NChatFragment._lambda$doSaveImg2Gallery$34(fragment, name);
  }
}
