// Stand-in for the EaseUI kit's EaseUI (customised Easemob UI kit, not served).
// Keeps the context and options it is initialised with, the started activities, the notifier and
// the emoji provider.
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EaseUI {
    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        Map<String, Object> getTextEmojiconMapping();
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private final List<Activity> activities = new ArrayList<>();
    private final EaseNotifier notifier = new EaseNotifier();
    private Context appContext;
    private EMOptions options;
    private EaseEmojiconInfoProvider emojiconInfoProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * This stub only stores the context and options. EaseUI's own init also initialises the
     * EMClient SDK with these options, and this stub's EMClient has no init of its own.
     */
    public synchronized void init(Context context, EMOptions options) {
        this.appContext = context.getApplicationContext();
        this.options = options;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized boolean hasForegroundActivies() {
        return !activities.isEmpty();
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public synchronized void setEmojiconInfoProvider(EaseEmojiconInfoProvider provider) {
        this.emojiconInfoProvider = provider;
    }
}
