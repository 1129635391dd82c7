/*
 * Helpers around the Hyphenate chat manager: saving an edited message, removing a message or a
 * whole conversation, applying a distance-play mode change from an incoming command to the message
 * it names, and reading back the IM config that ConfigSaveAction stored as JSON. Changed messages
 * and non-command messages are passed to MessageCenterProvider.disposeSelfMessage.
 */
package com.alsalor.misio.im.dialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.im.config.IMConfigManager;
import com.alsalor.misio.im.model.IMComfigModel;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.VdiskPreferences;

public class IMMessageUtils {

    public static void updateMessage2(EMMessage message) {
        EMClient.getInstance().chatManager().updateMessage(message);
    }

    public static void removeMessage2(EMConversation conversation, String conversationId, String messageId, int chatType) {
        // Null ids return without doing anything, and a null conversation is looked up with the
        // create flag so that the removal has a conversation to act on.
        if (conversationId == null || messageId == null) {
            return;
        }
        if (conversation == null) {
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId, EaseCommonUtils.getConversationType(chatType), true);
        }
        conversation.removeMessage(messageId);
    }

    public static void deleteConversation2(String conversationId) {
        // The second argument asks the chat manager to delete the stored messages as well.
        EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
        AppLogger.error("msg", "删除会话");
    }

    public static void updateDistancePlayMode(EMMessage message, String conversationId) {
        int messageMode = message.getIntAttribute("messageMode", 0);
        // A missing distancePlayMode attribute is read as -1, and that value is then written to
        // the target message.
        int distancePlayMode = message.getIntAttribute("distancePlayMode", -1);
        String changedMessageId = message.getStringAttribute("changedMessageId", "");
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        EMMessage emMessage = emConversation == null ? null : emConversation.getMessage(changedMessageId, true);
        // If the conversation is gone or no message matches, nothing is changed or saved.
        if (emMessage != null) {
            emMessage.setAttribute("distancePlayMode", distancePlayMode);
            updateMessage2(emMessage);
            MessageCenterProvider.disposeSelfMessage(emMessage);
        }
    }

    public static BaseMsg<IMComfigModel> getImConfig() {
        // Returns null when nothing is stored; otherwise the TypeToken keeps the generic
        // BaseMsg<IMComfigModel> type, so Gson rebuilds the model field instead of a plain map.
        String configStr = new VdiskPreferences().getString(IMConfigManager.CONFIG_KEY);
        if (configStr != null) {
            return new Gson().fromJson(configStr, new TypeToken<BaseMsg<IMComfigModel>>() {}.getType());
        }
        return null;
    }

    public static void saveNonCmdMessage(EMMessage message) {
        // Null messages and CMD messages are skipped.
        if (message != null && message.getType() != EMMessage.Type.CMD) {
            MessageCenterProvider.disposeSelfMessage(message);
        }
    }
}
