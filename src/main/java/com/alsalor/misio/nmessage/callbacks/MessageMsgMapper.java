/*
 * Func1 counterpart of MessageMsgAction: it holds an EMMessage and a position fixed at creation
 * and maps each BaseMsg to the value MessageCenterProvider.handleMessageMsg returns for the three.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.hyphenate.chat.EMMessage;
import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MessageMsgMapper implements Func1 {
  private final EMMessage message;
  private final int position;

  private MessageMsgMapper(EMMessage message, int position) {
    this.message = message;
    this.position = position;
  }

  public static Func1 create(EMMessage message, int position) {
    return new MessageMsgMapper(message, position);
  }

  @Override public Object call(Object conversationMsg) {
    return MessageCenterProvider.handleMessageMsg(message, position, (BaseMsg) conversationMsg);
  }
}
