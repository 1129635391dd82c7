// Stand-in for the EaseUI kit's new-message notifier (customised Easemob UI kit, not served).
// It records the messages it is told about; it plays no sound and shows no notification.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class EaseNotifier {
    private final List<EMMessage> notified = new ArrayList<>();

    public synchronized void onNewMsg(EMMessage message) {
        if (message != null) {
            notified.add(message);
        }
    }
}
