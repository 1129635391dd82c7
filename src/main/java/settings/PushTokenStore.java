package settings;

import com.alsalor.misio.util.App;

/**
 * Keeps the last Huawei (HMS) push token the push service received.
 */
public class PushTokenStore {

    public static final String KEY_HMS_PUSH_TOKEN = "KEY_HMS_PUSH_TOKEN";

    public static void saveToken(String token) {
        App.getInstance().getSp().putString(KEY_HMS_PUSH_TOKEN, token);
    }
}
