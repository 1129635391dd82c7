package com.alsalor.misio.im.util;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseNotifier;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.im.dialog.IMCommandMessages;
import com.alsalor.misio.im.dialog.IMMessageUtils;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.util.AccountStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 管理Hyphenate的环信的单例
 */
public class IMManager {

    private static IMManager instance = null;

    private Context context;
    private EaseUI easeUI;  //Hyphenate的环信的核心类
    private LocalBroadcastManager broadcastManager;  //本地广播管理器

    /**
     * An empty string means no chat screen is open; the message handlers compare senders against
     * this value.
     */
    private String currentChatUser = "";  //当前聊天界面与之聊天的用户
    public String getCurrentChatUser() {
        return currentChatUser;
    }
    public void setCurrentChatUser(String currentChatUser) {
        this.currentChatUser = currentChatUser;
    }

    /**
     * synchronized so concurrent first calls share one instance; init must still run before
     * context or easeUI are used.
     */
    public static synchronized IMManager getInstance() {
        if(instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    //初始化环信
    public void init(Context context) {
        // Kept for later use by the emoji lookup and the message handlers.
        this.context = context;

        // get easeui instance
        easeUI = EaseUI.getInstance();

        // init broadcast
        broadcastManager = LocalBroadcastManager.getInstance(this.context);

        // init EaseUI表情
        easeUI.setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
            // Linear search of the cached group by identity code, e.g. "emhi"; any code not in the
            // group returns null.
            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                EaseEmojiconGroupEntity data = DefaultEmojiProvider.getGroup(IMManager.this.context);
                for(EaseEmojicon emojicon : data.getEmojiconList()) {
                    if(emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                        return emojicon;
                    }
                }
                return null;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                return null;
            }
        });

    }


    /**
     * 环信登录
     * @param userId 环信ID
     */
    public void login2(String userId) {
        //noinspection ConstantConditions
        Observable.create(LoginOnSubscribe.create(this, userId, "YOUR_IM_PASSWORD"))
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // Receives 200 on success or the error code on failure, once the login
                    // callback has run.
                    @Override
                    public void onNext(Object o) {
                        logCode((Integer) o);
                    }

                    public void logCode(Integer code) {
                        Log.d("HyphenateException", "code = ！" + code);
                    }
                });
    }
    /**
     * 注册一个账号
     */
    public void registerAccount() {
        // Creates the IM account with the current token; status "200" leads to a profile fetch and
        // login, and errors are only logged.
        RetrofitHelper.getUserApi()
                .createAccountIM(AccountStore.getToken())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(CreateAccountAction.create(this), AdoptErrorAction.getInstance());
    }

    /**
     * 注册消息监听器
     */
    public void registerMessageListener() {

        // A new listener is added on every call, and LoginOnSubscribe calls this after each
        // successful login.
        EMMessageListener listener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                List<EMMessage> groupMessageList = new ArrayList<>();
                List<EMMessage> messageList = new ArrayList<>();

                for (EMMessage message : messages) {
                    Log.e("msg", "onMessageReceived");
                    // 撮合对话
                    if (message.getBooleanAttribute("is_speed_match", false)) {
                        if (!"".equals(getCurrentChatUser()) && !message.getUserName().equals(getCurrentChatUser())) {
                            groupMessageList.add(message);
                            continue;
                        }
                    } else {
                        messageList.add(message);
                    }
                    // im_remind 0 plays the notifier; any other value routes the message to
                    // handleIncomingMessage instead.
                    if (AccountStore.loadUserName(AccountStore.getUid(), context).getIm_remind() == 0)
                        getNotifier().onNewMsg(message);  //设置新消息提示音(如果设置开启通知)
                    else {
                        handleIncomingMessage(message);
                    }
                }
                // Dispatched even when empty; only non-speed-match messages are in this batch.
                MessageCenterProvider.dispatchImMessages(messageList, new Func1[0]);

                // Speed-match messages are deduplicated and synced in saveMessages.
                if (groupMessageList.size() != 0) {
                    saveMessages(groupMessageList);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    Log.e("msg", "onCmdMessageReceived");
                    // Both attributes read -1 when absent, so such commands match no branch.
                    int isAttention = message.getIntAttribute("attention", -1);
                    int messageMode = message.getIntAttribute("messageMode", -1);
                    if (messageMode == 7) {//此消息用于判断是否是取消关注的人
                        // Only attention 0 continues; any other value skips to the next command.
                        if (isAttention != 0) {
                            continue;
                        }
                        // This is break, not continue: an unfollow from the open chat also drops
                        // the rest of the batch.
                        if (!"".equals(getCurrentChatUser()) && message.getUserName().equals(getCurrentChatUser())) {
                            break;
                        }
                        IMCommandMessages.insertDisplayMessage(message.getUserName(), context.getString(R.string.strid_im_chat_unfollow_txt), 1, 0);
                    } else if (messageMode == 2) {
                        // A missing distancePlayMode counts as 1 and triggers the update; only 0
                        // skips it.
                        if (message.getIntAttribute("distancePlayMode", 1) != 0) {
                            IMMessageUtils.updateDistancePlayMode(message, message.getUserName());
                        }
                    }
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }

    /**
     * 切换账号: 退出环信登录，再登录新的账号
     * @param hxid  新的环信ID
     */
    public void switchAccount(String hxid) {
        // The new account logs in from logout2's callback, so login starts only after logout
        // reports back.
        logout2(hxid);
    }
    /**
     * 退出环信登录
     */
    public void logout2(String userId) {

        // Success, error and every progress report all call login2 when userId is non-null; a null
        // userId only logs out.
        EMClient.getInstance().logout(true, new EMCallBack(){

            @Override
            public void onSuccess() {
                Log.i("HyphenateException", "logout -- onSuccess");
                if(userId != null) {
                    login2(userId);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if(userId != null) {
                    login2(userId);
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.i("HyphenateException", "退登ERROR");
                if(userId != null) {
                    login2(userId);
                }
            }
        });
    }


    /**
     * 处理收到的新消息
     * @param message 新消息
     */
    public void handleIncomingMessage(EMMessage message) {
        // A missing messageMode reads as 0; mode 10 is ignored entirely.
        int messageMode = message.getIntAttribute("messageMode", 0);
        if (messageMode == 10) {
            return;
        }
        // Modes 0, 1, 2, 8 and 9 always count.
        boolean noInMessageList = true;
        switch (messageMode) {
            case 0:
            case 1:
            case 2:
            case 8:
            case 9:
                break;
            default:
                noInMessageList = false;
                break;
        }
        // Any other mode counts only while its status is CREATE; otherwise it is removed from the
        // conversation.
        if(!noInMessageList) {
            noInMessageList = message.status() == EMMessage.Status.CREATE;
        }
        if(noInMessageList) {
            if(messageMode == 2) {
                // In mode 2, a timeStamp of 0 or a missing one (-1) removes the message locally,
                // yet it still counts as unread below.
                long timeStamp = message.getIntAttribute("timeStamp", -1);
                if (timeStamp == 0 || timeStamp == -1) {
                    removeMessage3(message);
                }
            }
            // Messages from the open chat are not added to the unread count.
            if(!"".equals(getCurrentChatUser()) && message.getUserName().equals(getCurrentChatUser())) {
                return;
            }
            MessageCenterProvider.setUnreadCount(MessageCenterProvider.getUnreadCount() + 1);
        } else {
            removeMessage3(message);
        }
    }

    /**
     * Deletes by message id from the conversation named by getUserName(); a null message, name or
     * id does nothing.
     */
    public void removeMessage3(EMMessage message) {
        if(message != null) {
            String to = message.getUserName();
            if (to != null) {
                if(to != null && to != null && message != null && message.getMsgId() != null) {
                    EMClient.getInstance().chatManager().getConversation(to).removeMessage(message.getMsgId());
                }
            }
        }
    }
    
    /**
     * Removes duplicates through a HashSet, so order is lost and the caller's list is rewritten; a
     * missing user_id syncs as 0.
     */
    public void saveMessages(List<EMMessage> list) {
        Set<EMMessage> set = new HashSet<>(list);
        list.clear();
        list.addAll(set);
        for(EMMessage message : list) {
            int uid = message.getIntAttribute("user_id", 0);
            MessageCenterProvider.syncMessage(message, uid);
        }
    }
    
    

    /**
     * easeUI is set in init, so calling this before init throws.
     */
    public EaseNotifier getNotifier(){
        return easeUI.getNotifier();
    }


}
