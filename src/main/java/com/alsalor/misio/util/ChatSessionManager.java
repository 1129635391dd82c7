package com.alsalor.misio.util;

import android.content.Context;
import android.os.Build;

/**
 * The chat (IM) session of the app: set up once in App.onCreate, cleared on every successful chat
 * login (it keeps nothing between them), and asked which push channel the chat SDK should use.
 */
public class ChatSessionManager {

    private static final ChatSessionManager INSTANCE = new ChatSessionManager();

    private ChatSessionManager() {
    }

    public static ChatSessionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * Huawei and Honor phones take their chat pushes through HMS; the others through FCM.
     */
    public boolean isHwHmsPushUsed() {
        String maker = Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(maker) || "honor".equalsIgnoreCase(maker);
    }

    public void clearSession() {
    }
}
