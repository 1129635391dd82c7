// Stand-in for the ShareSDK (Mob) entry point (closed SDK; share and sign-in services not here).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static Context context;

    public static synchronized void initSDK(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
