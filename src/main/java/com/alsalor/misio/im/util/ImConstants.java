/*
 * Message-attribute keys and chat-type codes for the chat layer, added on top of the constants it
 * inherits from EaseConstant.
 */
package com.alsalor.misio.im.util;

import com.hyphenate.easeui.EaseConstant;

public class ImConstants extends EaseConstant {

    // 语音通话
    public static final String KEY_VOICE_CALL = "is_voice_call";
    // 视频
    public static final String KEY_VIDEO_CALL = "is_video_call";

    // 撤回消息
    public static final String KEY_MESSAGE_RECALL = "message_recall";

    public static final String KEY_BIG_EXPRESSION = "em_is_big_expression";
    public static final String KEY_EXPRESSION_ID = "em_expression_id";

    // @
    public static final String KEY_AT_LIST = "em_at_list";
    public static final String AT_ALL = "ALL";

    // 聊天类型
    public static final int CHAT_TYPE_SINGLE = 1;
    /**
     * Group chat is code 2, between single (1) and room (3); the three codes must stay distinct.
     */
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_ROOM = 3;

    public static final String KEY_CHAT_TYPE = "chatType";
    public static final String KEY_USER_ID = "userId";
}
