package com.alsalor.misio.nmessage.callbacks;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.McChartDao;
import com.alsalor.misio.event.IndexEvent;
import com.alsalor.misio.model.McChartItemModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2MessageCount;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.VdiskPreferences;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 消息中心: the server's notification counts (kept per account and language), the IM chats copied
 * into the msgcentralchart table (greet, self greet, chat, service), the IM unread count and the
 * "new" flags of the side menu. Every change is announced with an IndexEvent; on it the home screen
 * reloads its badges (loadSummary) and the message centre its list.
 */
public class MessageCenterProvider {
    public static final String TAG = "MessageCenterProvider";
    /** Flags the side menu shows as a dot until it is opened (61697: a monster was adopted). */
    private static final int[] ACTIVE_TYPES = {61697};

    /** What the home screen and the side menu show for the message centre. */
    public static class Summary {
        public int totalCount;
        public List<Integer> types = new ArrayList<>();
        public String avatar;
        public String title;
    }

    private static String key(String name) {
        return "MessageCenterProvider_" + name + "_" + McChartItemModel.getUidIdentify();
    }

    public static NV2MessageCount loadCount() {
        String json = new VdiskPreferences().getString(key("count"));
        return json.isEmpty() ? new NV2MessageCount() : new Gson().fromJson(json, NV2MessageCount.class);
    }

    public static void saveCount(NV2MessageCount count) {
        new VdiskPreferences().putString(key("count"), new Gson().toJson(count));
    }

    public static int getUnreadCount() {
        return new VdiskPreferences().getInt(key("unread"), 0);
    }

    public static void setUnreadCount(int count) {
        new VdiskPreferences().putInt(key("unread"), count);
        postUpdateEvent();
    }

    /** true once the flag's news was seen; nothing posted counts as seen. */
    public static boolean getFlag(int type) {
        return new VdiskPreferences().getBoolean(key("flag" + type), true);
    }

    public static void setFlag(int type, boolean seen) {
        new VdiskPreferences().putBoolean(key("flag" + type), seen);
    }

    public static void postMessage(int type, boolean seen) {
        setFlag(type, seen);
    }

    public static boolean containsActiveType(List<Integer> types) {
        for (int type : ACTIVE_TYPES) {
            if (types.contains(type)) {
                return true;
            }
        }
        return false;
    }

    public static void postUpdateEvent() {
        EventBus.getDefault().post(new IndexEvent());
    }

    public static void refresh() {
        postUpdateEvent();
    }

    /** Counts of the server, the chats and IM, and the newest unread chat's sender. */
    public static Observable<Summary> loadSummary() {
        return Observable.fromCallable(() -> {
            Summary summary = new Summary();
            NV2MessageCount count = loadCount();
            summary.totalCount = count.interact_count + getUnreadCount();
            if (count.feed_count > 0) {
                summary.types.add(0);
            }
            if (count.system_count > 0) {
                summary.types.add(3);
            }
            for (int type : ACTIVE_TYPES) {
                if (!getFlag(type)) {
                    summary.types.add(type);
                }
            }
            McChartDao dao = new McChartDao(App.getAppContext());
            dao.open();
            McChartItemModel latest = dao.findFirstByTypes(McChartItemModel.TYPE_VIEWINDEX_MC_DEFAULT, false, McChartItemModel.TYPE_MC_GREET, McChartItemModel.TYPE_MC_CHART);
            dao.close();
            if (latest != null) {
                summary.avatar = latest.avatar;
                summary.title = latest.nickName;
            }
            return summary;
        }).compose(AsyncSchedulers.<Summary>asyncTransformer());
    }

    /** Writes the chat item over the row of the same user and type, or adds it. */
    public static void saveItemToLocal(McChartItemModel item) {
        McChartDao dao = new McChartDao(App.getAppContext());
        dao.open();
        McChartItemModel old = find(dao, item.uid, item.hxid);
        if (old != null && old.type == item.type) {
            item.id = old.id;
            dao.updateRecord(item);
        } else {
            if (old != null && item.uid > 0) {
                dao.deleteByUid(item.uid);
            }
            dao.save(item);
        }
        dao.close();
        postUpdateEvent();
    }

    public static void saveItemToLocalAsync(McChartItemModel item) {
        Observable.just(item).observeOn(AsyncSchedulers.ioScheduler())
                .subscribe(SaveChartItemAction.getInstance(), ThrowableLoggerA.getInstance());
    }

    /** A received chat: adds to the unread count of the row it joins; a first message is a greet. */
    public static void processChartItem(McChartItemModel item) {
        McChartDao dao = new McChartDao(App.getAppContext());
        dao.open();
        McChartItemModel old = find(dao, item.uid, item.hxid);
        dao.close();
        if (old != null) {
            item.count += old.count;
            if (old.type != McChartItemModel.TYPE_MC_GREET) {
                item.type = McChartItemModel.TYPE_MC_CHART;
            }
        }
        saveItemToLocal(item);
    }

    private static McChartItemModel find(McChartDao dao, int uid, String hxid) {
        for (McChartItemModel model : dao.findAllByTypes(-1, -1, McChartItemModel.TYPE_MC_GREET, McChartItemModel.TYPE_MC_SELF_GREET, McChartItemModel.TYPE_MC_CHART)) {
            if ((uid > 0 && model.uid == uid) || (hxid != null && hxid.equals(model.hxid))) {
                return model;
            }
        }
        return null;
    }

    /** Messages of the modes the chat list shows (text, voice, remote control, money). */
    public static boolean isVisibleMode(EMMessage message) {
        switch (message.getIntAttribute("messageMode", 0)) {
            case 0:
            case 1:
            case 2:
            case 8:
            case 9:
                return message.getType() != EMMessage.Type.CMD;
            default:
                return false;
        }
    }

    public static boolean applyFilters(Func1[] funcs, EMMessage message) {
        for (Func1 func : funcs) {
            if (!Boolean.TRUE.equals(func.call(message))) {
                return false;
            }
        }
        return true;
    }

    /** Received IM messages go to the chat rows, each with its sender's profile. */
    public static void dispatchImMessages(List<EMMessage> messages, Func1[] funcs) {
        Observable.from(new ArrayList<>(messages))
                .filter(MessageFuncArrayMapper.create(funcs))
                .filter(EMMessageMapper.getInstance())
                .subscribe(message -> syncMessage((EMMessage) message, ((EMMessage) message).getIntAttribute("user_id", 0)),
                        ThrowableLoggerB.getInstance(), NoArgAction.getInstance());
    }

    public static void syncMessage(EMMessage message, int uid) {
        if (uid <= 0) {
            return;
        }
        RetrofitHelper.getUserApi().getUserData(uid, AccountStore.getUid())
                .compose(AsyncSchedulers.<BaseMsg<UserNameModel>>ioTransformer())
                .map(MessageMsgMapper.create(message, uid))
                .subscribe(ProcessChartItemAction.getInstance(), ThrowableLoggerC.getInstance());
    }

    /** The chat row for a message and its sender's profile (null when the profile did not load). */
    public static McChartItemModel handleMessageMsg(EMMessage message, int uid, BaseMsg conversationMsg) {
        UserNameModel user = conversationMsg != null && conversationMsg.data instanceof UserNameModel
                ? (UserNameModel) conversationMsg.data : null;
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        return McChartItemModel.createIm(received ? McChartItemModel.TYPE_MC_GREET : McChartItemModel.TYPE_MC_SELF_GREET,
                received ? message.getFrom() : message.getTo(), uid,
                user == null ? null : user.getAvatar(), user == null ? null : user.getNickname(),
                user == null ? null : user.getSexuality(), text, received ? 1 : 0, message.getMsgTime());
    }

    public static void handleMessageAction(EMMessage message, int uid, BaseMsg conversationMsg) {
        McChartItemModel item = handleMessageMsg(message, uid, conversationMsg);
        item.count = 0;
        processChartItem(item);
    }

    /** The user's own (or changed) message: its chat row shows it as the latest text. */
    public static void disposeSelfMessage(EMMessage message) {
        int uid = message.getIntAttribute("user_id", 0);
        AppLogger.debug(TAG, "disposeSelfMessage " + uid);
        if (uid > 0 && message.direct() == EMMessage.Direct.RECEIVE) {
            syncMessage(message, uid);
        } else {
            McChartDao dao = new McChartDao(App.getAppContext());
            dao.open();
            McChartItemModel old = find(dao, -1, message.getTo());
            dao.close();
            if (old != null) {
                RetrofitHelper.getUserApi().getUserData(old.uid, AccountStore.getUid())
                        .compose(AsyncSchedulers.<BaseMsg<UserNameModel>>ioTransformer())
                        .subscribe(MessageMsgAction.create(message, old.uid), ThrowableLoggerC.getInstance());
            }
        }
    }

    /** The chat row of a conversation changed (deleted, unfollowed, blocked): unread cleared. */
    public static void notifyConversation(String hxid) {
        EMConversation conversation = hxid == null ? null
                : EMClient.getInstance().chatManager().getConversation(hxid);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        postUpdateEvent();
    }

    /** Recounts the IM unread messages and rewrites each conversation's chat row. */
    public static void refreshConversations() {
        int unread = 0;
        int position = 0;
        for (Map.Entry<String, EMConversation> entry
                : EMClient.getInstance().chatManager().getAllConversations().entrySet()) {
            EMConversation conversation = entry.getValue();
            unread += conversation.getUnreadMsgCount();
            EMMessage last = conversation.getLastMessage();
            int uid = last == null ? 0 : last.getIntAttribute("user_id", 0);
            if (uid > 0 && conversation.getUnreadMsgCount() > 0) {
                RetrofitHelper.getUserApi().getUserData(uid, AccountStore.getUid())
                        .compose(AsyncSchedulers.<BaseMsg<UserNameModel>>ioTransformer())
                        .map(EntryMsgMapper.create(entry, uid))
                        .subscribe(ConversationMsgAction.create(conversation, uid), ThrowableLoggerA.getInstance());
            }
            position++;
        }
        AppLogger.debug(TAG, "refreshConversations " + position + " " + unread);
        setUnreadCount(unread);
    }

    static Object handleEntryMsg(Map.Entry entry, int uid, BaseMsg conversationMsg) {
        return conversationMsg;
    }

    /** A conversation's row carries its unread count. */
    static void handleConversationMsg(EMConversation conversation, int uid, BaseMsg conversationMsg) {
        McChartItemModel item = handleMessageMsg(conversation.getLastMessage(), uid, conversationMsg);
        item.count = conversation.getUnreadMsgCount();
        McChartDao dao = new McChartDao(App.getAppContext());
        dao.open();
        McChartItemModel old = find(dao, uid, item.hxid);
        dao.close();
        if (old != null) {
            item.type = old.type;
        }
        saveItemToLocal(item);
    }
}
