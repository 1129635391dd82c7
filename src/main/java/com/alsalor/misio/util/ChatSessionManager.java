package com.alsalor.misio.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state of the chat (IM) session: set up once in App.onCreate, cleared on every
 * successful chat login, and asked which push channel the chat SDK should use.
 */
public class ChatSessionManager {

    private static final ChatSessionManager INSTANCE = new ChatSessionManager();

    private Context context;
    private final Map<String, Object> session = new HashMap<>();

    private ChatSessionManager() {
    }

    public static ChatSessionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Huawei and Honor phones take their chat pushes through HMS; the others through FCM.
     */
    public boolean isHwHmsPushUsed() {
        String maker = Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(maker) || "honor".equalsIgnoreCase(maker);
    }

    public void clearSession() {
        session.clear();
    }
}
