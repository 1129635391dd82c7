// Stand-in for the EaseUI kit's EaseCommonUtils (customised Easemob UI kit, not served).
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {
    /** 1 single chat, 2 group chat, 3 chat room (the app's ImConstants.CHAT_TYPE_* values). */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }
}
