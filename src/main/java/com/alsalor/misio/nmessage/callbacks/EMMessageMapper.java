/*
 * Shared stateless Func1 that casts each value to EMMessage and returns whatever
 * MessageCenterProvider.isVisibleMode returns for it; other types throw ClassCastException.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.hyphenate.chat.EMMessage;

import rx.functions.Func1;

final class EMMessageMapper implements Func1 {
  private static final EMMessageMapper INSTANCE = new EMMessageMapper();

  private EMMessageMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object message) {
    return MessageCenterProvider.isVisibleMode((EMMessage) message);
  }
}
