/*
 * Func1 holding a map entry and a position fixed at creation; it maps each emitted BaseMsg to the
 * result of MessageCenterProvider.handleEntryMsg called with the entry, position and message.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import java.util.Map;

import rx.functions.Func1;

final class EntryMsgMapper implements Func1 {
  private final Map.Entry entry;
  private final int position;

  private EntryMsgMapper(Map.Entry entry, int position) {
    this.entry = entry;
    this.position = position;
  }

  public static Func1 create(Map.Entry entry, int position) {
    return new EntryMsgMapper(entry, position);
  }

  @Override public Object call(Object conversationMsg) {
    return MessageCenterProvider.handleEntryMsg(entry, position, (BaseMsg) conversationMsg);
  }
}
