/*
 * Builds Hyphenate chat messages that carry mode values as attributes. Command messages come from
 * createCmdMessage, which addresses an empty CMD body to the recipient and reports a stats event
 * for speed-match conversations, while text messages use createTxtSendMessage. Every send in this
 * class goes through sendMessage2, which stamps the current user id. The create methods return the
 * message unsent, except createDeviceMessage, which sends it first; insertDisplayMessage only
 * stores a message locally.
 */
package com.alsalor.misio.im.dialog;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.UmengStats;

public class IMCommandMessages {

    /**
     * Sends one CMD message carrying the four mode values; sendModeMessageAlt builds and sends the
     * same message.
     */
    public static void sendModeMessage(String to, int messageMode, int earpieceMode, int micMode, int monsterMode) {
        EMMessage message = createCmdMessage(to);
        message.setAttribute("messageMode", messageMode);
        message.setAttribute("earpieceMode", earpieceMode);
        message.setAttribute("micMode", micMode);
        message.setAttribute("monsterMode", monsterMode);
        sendMessage2(message);
    }

    public static EMMessage createMessage(String to, String content, int messageMode, int distancePlayMode, String distanceUrl, String changedMessageId, long timestamp) {
        EMMessage message = null;
        // A distancePlayMode of 0 yields a text message carrying content. Any other value yields a
        // CMD message and drops content, though all five attributes are set either way, and the
        // message is returned unsent.
        if (distancePlayMode == 0) {
            message = EMMessage.createTxtSendMessage(content, to);
        } else {
            message = createCmdMessage(to);
        }
        message.setAttribute("messageMode", messageMode);
        message.setAttribute("distancePlayMode", distancePlayMode);
        message.setAttribute("distanceUrl", distanceUrl);
        message.setAttribute("changedMessageId", changedMessageId);
        message.setAttribute("timeStamp", timestamp);
        return message;
    }

    public static void sendModeMessageAlt(String to, int messageMode, int earpieceMode, int micMode, int monsterMode) {
        EMMessage message = createCmdMessage(to);
        message.setAttribute("messageMode", messageMode);
        message.setAttribute("earpieceMode", earpieceMode);
        message.setAttribute("micMode", micMode);
        message.setAttribute("monsterMode", monsterMode);
        sendMessage2(message);
    }

    public static void sendJoinMode(String to, int messageMode, int joinConversationMode) {
        EMMessage message = createCmdMessage(to);
        message.setAttribute("messageMode", messageMode);
        message.setAttribute("joinConversationMode", joinConversationMode);
        sendMessage2(message);
    }

    /**
     * The returned message has already been passed to sendMessage2.
     */
    public static EMMessage createDeviceMessage(String to, int messageMode, int deviceMode, int deviceStatus) {
        EMMessage command = createCmdMessage(to);
        command.setAttribute("messageMode", messageMode);
        command.setAttribute("deviceMode", deviceMode);
        command.setAttribute("deviceStatus", deviceStatus);
        sendMessage2(command);
        return command;
    }

    public static EMMessage createDisplayMessage(String to, String text, int messageMode, int messageDisplayMode) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("messageMode", messageMode);
        message.setAttribute("messageDisplayMode", messageDisplayMode);
        return message;
    }

    public static EMMessage createAttentionMessage(String to, int messageMode, int attention) {
        EMMessage message = createCmdMessage(to);
        message.setAttribute("messageMode", messageMode);
        message.setAttribute("attention", attention);
        return message;
    }

    public static EMMessage createModeMessage(String to, int messageMode) {
        EMMessage message = createCmdMessage(to);
        message.setAttribute("messageMode", messageMode);
        return message;
    }

    /**
     * The status is set to SUCCESS before insertion and no send call is made, so the message
     * exists only in the local conversation.
     */
    public static void insertDisplayMessage(String to, String text, int messageMode, int messageDisplayMode) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("messageMode", messageMode);
        message.setAttribute("messageDisplayMode", messageDisplayMode);
        message.setStatus(EMMessage.Status.SUCCESS);
        // Looks up the conversation with the create flag, as removeMessage2 does.
        EMClient.getInstance().chatManager().getConversation(to, EMConversation.EMConversationType.Chat, true).insertMessage(message);
    }

    public static void sendTextMessage(String text, String conversationId) {
        sendMessage2(EMMessage.createTxtSendMessage(text, conversationId));
    }

    /**
     * Adds a user_id attribute from AccountStore.getUid() to every outgoing message, then hands it
     * to the chat manager.
     */
    public static void sendMessage2(EMMessage message) {
        message.setAttribute("user_id", AccountStore.getUid());
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public static EMMessage createCmdMessage(String to) {
        // The stats report happens when the message is created, so messages that are built but
        // never sent are still counted.
        if (NavUtils.isSpeedMatchConversation(to)) {
            UmengStats.reportMatchMessageCmd();
        }
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // The command body has an empty action string; the data travels in the attributes that
        // callers set afterwards.
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("");
        cmdMsg.setTo(to);
        cmdMsg.addBody(cmdBody);

        return cmdMsg;
    }
}
