// Stand-in for the Hyphenate (Easemob) IM SDK chat manager (closed SDK; no IM server here).
// Conversations are kept per user in this process. A sent message is stored in the sender's
// conversation, and a copy is stored in the receiver's conversation and handed to the message
// listeners that the receiving user registered while signed in, with that user signed in while
// they run (as on the receiver's phone). Command messages are delivered
// but not stored, and group messages (no group server here) are only stored on the sender's side.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    /** owner user -> conversation id -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** listener -> the user signed in when it was added */
    private final Map<EMMessageListener, String> listeners = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        listeners.put(listener, client.user());
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The signed-in user's conversation with this id, or null if there is none. */
    public EMConversation getConversation(String conversationId) {
        return getConversation(conversationId, EMConversation.EMConversationType.Chat, false);
    }

    public synchronized EMConversation getConversation(String conversationId, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(client.user(), conversationId, type, createIfNotExists);
    }

    public synchronized boolean deleteConversation(String conversationId, boolean deleteMessages) {
        Map<String, EMConversation> map = conversations.get(client.user());
        return map != null && map.remove(conversationId) != null;
    }

    /** The signed-in user's conversations by id (a copy). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> map = conversations.get(client.user());
        return map == null ? new HashMap<String, EMConversation>() : new HashMap<>(map);
    }

    /** Everything is held in memory already: there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Stores the message in the signed-in user's conversation without sending it. */
    public synchronized void saveMessage(EMMessage message) {
        EMConversation conversation = conversation(client.user(), message.conversationId(), type(message), true);
        if (conversation != null) {
            conversation.insertMessage(message);
        }
    }

    /** Replaces the stored message with the same id. */
    public synchronized boolean updateMessage(EMMessage message) {
        EMConversation conversation = conversation(client.user(), message.conversationId(), type(message), false);
        return conversation != null && conversation.replace(message);
    }

    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.statusCallback();
        String sender = client.user();
        if (sender == null || message.getTo() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(1, sender == null ? "not logged in" : "no receiver");
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(sender);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        List<EMMessageListener> receivers = new ArrayList<>();
        EMMessage received = null;
        synchronized (this) {
            if (message.getType() != EMMessage.Type.CMD) {
                conversation(sender, message.getTo(), type(message), true).insertMessage(message);
            }
            String receiver = message.getTo();
            if (message.chatType() == EMMessage.ChatType.Chat && !client.contactManager().isBlocked(receiver, sender)) {
                received = message.receivedCopy();
                if (received.getType() != EMMessage.Type.CMD) {
                    conversation(receiver, sender, EMConversation.EMConversationType.Chat, true).insertMessage(received);
                }
                for (Map.Entry<EMMessageListener, String> entry : listeners.entrySet()) {
                    if (receiver.equals(entry.getValue())) {
                        receivers.add(entry.getKey());
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
        String signedIn = client.switchUser(message.getTo());
        try {
            for (EMMessageListener listener : receivers) {
                List<EMMessage> list = Collections.singletonList(received);
                if (received.getType() == EMMessage.Type.CMD) {
                    listener.onCmdMessageReceived(new ArrayList<>(list));
                } else {
                    listener.onMessageReceived(new ArrayList<>(list));
                }
            }
        } finally {
            client.switchUser(signedIn);
        }
    }

    private static EMConversation.EMConversationType type(EMMessage message) {
        return message.chatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }

    private EMConversation conversation(String owner, String conversationId, EMConversation.EMConversationType type, boolean create) {
        if (owner == null || conversationId == null) {
            return null;
        }
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            if (!create) {
                return null;
            }
            map = new HashMap<>();
            conversations.put(owner, map);
        }
        EMConversation conversation = map.get(conversationId);
        if (conversation == null && create) {
            conversation = new EMConversation(conversationId, type);
            map.put(conversationId, conversation);
        }
        return conversation;
    }
}
