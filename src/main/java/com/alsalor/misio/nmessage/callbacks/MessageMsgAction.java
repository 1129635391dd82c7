/*
 * Action1 bound to one EMMessage and position at creation; for each emitted BaseMsg it calls
 * MessageCenterProvider.handleMessageAction with the message, position and value, and emits
 * nothing downstream.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.hyphenate.chat.EMMessage;
import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MessageMsgAction implements Action1 {
  private final EMMessage message;
  private final int position;

  private MessageMsgAction(EMMessage message, int position) {
    this.message = message;
    this.position = position;
  }

  public static Action1 create(EMMessage message, int position) {
    return new MessageMsgAction(message, position);
  }

  @Override public void call(Object conversationMsg) {
    MessageCenterProvider.handleMessageAction(message, position, (BaseMsg) conversationMsg);
  }
}
