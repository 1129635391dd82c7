/*
 * Action1 that binds an EMConversation and a position when created, then for each emitted BaseMsg
 * calls MessageCenterProvider.handleConversationMsg with all three. Each create call makes a new
 * instance, so the pair is fixed per instance.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.hyphenate.chat.EMConversation;
import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class ConversationMsgAction implements Action1 {
  private final EMConversation conversation;
  private final int position;

  private ConversationMsgAction(EMConversation conversation, int position) {
    this.conversation = conversation;
    this.position = position;
  }

  public static Action1 create(EMConversation conversation, int position) {
    return new ConversationMsgAction(conversation, position);
  }

  @Override public void call(Object conversationMsg) {
    MessageCenterProvider.handleConversationMsg(conversation, position,
        (BaseMsg) conversationMsg);
  }
}
