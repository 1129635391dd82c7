/*
 * Handles notification taps without showing a screen. Each intent, whether it arrives through
 * onCreate or onNewIntent, is routed by its OPER extra, and then the activity finishes. Home and
 * calendar open through NotifyNavProcess, the calendar only when AccountStore holds a non-empty
 * token. The message list only records a pending status on CommunityPushProcess.
 */
package com.alsalor.misio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.BaseNavProcess;
import com.alsalor.misio.util.CommunityPushProcess;
import com.alsalor.misio.util.NotifyNavProcess;

public class NotifyClickActivity extends Activity {
    public static final String TAG = "NotifyClickActivity";

    public static final String KEY_EXTRA_OPER = "OPER";
    public static final String OPER_OPEN_HOME = "OPER_OPEN_HOME";
    public static final String OPER_OPEN_CALENDAR = "OPER_OPEN_CALENDAR";
    public static final String OPER_OPEN_MSG_LIST = "OPER_OPEN_MSG_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLogger.debug(TAG, "onCreate");
        process(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        process(intent);
    }

    protected void process(Intent intent) {
        // A missing extra leaves oper null; equals and equalsIgnoreCase both return false for
        // null, so the activity just finishes.
        String oper = intent.getStringExtra(KEY_EXTRA_OPER);
        AppLogger.debug(TAG, "process:" + oper);
        if (OPER_OPEN_HOME.equals(oper)) {
            NotifyNavProcess.handleNotification(this, BaseNavProcess.Status.TO_HOME);
        } else if (OPER_OPEN_CALENDAR.equals(oper)) {
            // Without a stored token the calendar request is dropped and nothing opens.
            if (!TextUtils.isEmpty(AccountStore.getToken())) {
                NotifyNavProcess.handleNotification(this, BaseNavProcess.Status.TO_CALENDAR);
            }
        } else if (OPER_OPEN_MSG_LIST.equalsIgnoreCase(oper)) {
            // Matched ignoring case, and it only stores the target status on CommunityPushProcess
            // without navigating from here.
            CommunityPushProcess.status = BaseNavProcess.Status.TO_COMMUNITY_MESSAGE_LIST;
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppLogger.debug(TAG, "onDestroy");
    }
}
