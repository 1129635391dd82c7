/*
 * Func1 that keeps the array passed to create, by reference, and returns
 * MessageCenterProvider.applyFilters for that array and each EMMessage, so later caller changes to
 * the array are seen.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.hyphenate.chat.EMMessage;

import rx.functions.Func1;

final class MessageFuncArrayMapper implements Func1 {
  private final Func1[] funcs;

  private MessageFuncArrayMapper(Func1[] funcs) {
    this.funcs = funcs;
  }

  public static Func1 create(Func1[] funcs) {
    return new MessageFuncArrayMapper(funcs);
  }

  @Override public Object call(Object message) {
    return MessageCenterProvider.applyFilters(funcs, (EMMessage) message);
  }
}
