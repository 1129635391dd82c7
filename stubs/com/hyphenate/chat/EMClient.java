// Stand-in for the Hyphenate (Easemob) IM SDK client (closed SDK; no IM server here).
// It keeps real state in this process: login remembers the current user, and the chat manager
// stores and delivers messages between the users of this machine.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMCallManager callManager = new EMCallManager();

    private String currentUser;
    /** The push token handed over for the IM server; kept, sent nowhere. */
    private String pushToken;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Any non-empty user name and password sign in; the user is remembered until logout. */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onError(1, "user name or password is empty");
            }
            return;
        }
        synchronized (this) {
            currentUser = userName;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Makes user the signed-in one and returns the one before (a message reaches its receiver's listeners as on that user's phone). */
    synchronized String switchUser(String user) {
        String before = currentUser;
        currentUser = user;
        return before;
    }

    public void logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
            if (unbindToken) {
                pushToken = null;
            }
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedIn() {
        return currentUser != null;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The signed-in user, or "" when nobody is signed in. */
    public synchronized String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    public synchronized void sendHMSPushTokenToServer(String token) {
        pushToken = token;
    }

    public synchronized void sendHMSPushTokenToServer(String appId, String token) {
        pushToken = token;
    }

    synchronized String user() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
