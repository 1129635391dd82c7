// Stand-in for the Umeng push SDK agent (closed SDK; push service not here).
// It records what it is given and sends nothing. Registration needs the push service, so it
// fails; alias binding is recorded here but reported as not done, since no server binds it.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static final String NOT_AVAILABLE = "push service not available";
    private static PushAgent instance;

    /**
     * Aliases are kept one per type, so a second addAlias with the same type replaces the first,
     * and removeAlias drops the type whatever alias is passed; Umeng can keep several aliases of
     * one type.
     */
    private final Map<String, String> aliases = new HashMap<>();
    private boolean enabled = true;
    private boolean debugMode;
    private boolean notificationOnForeground = true;
    private boolean appStarted;
    private String messageChannel;
    private String resourcePackageName;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", NOT_AVAILABLE);
        }
    }

    public void enable(IUmengCallback callback) {
        synchronized (this) {
            enabled = true;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        synchronized (this) {
            enabled = false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (this) {
            aliases.put(type, alias);
        }
        if (callback != null) {
            callback.onMessage(false, NOT_AVAILABLE);
        }
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (this) {
            aliases.remove(type);
        }
        if (callback != null) {
            callback.onMessage(false, NOT_AVAILABLE);
        }
    }

    public synchronized void onAppStart() {
        appStarted = true;
    }

    public synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public synchronized void setMessageChannel(String channel) {
        messageChannel = channel;
    }

    public synchronized void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public synchronized void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public synchronized void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
