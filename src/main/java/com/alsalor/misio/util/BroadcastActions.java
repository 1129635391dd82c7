/*
 * Holds the action strings for app-wide broadcasts, plus small helpers that either build an
 * IntentFilter matching one action or send a bare Intent carrying only that action. BLE connection
 * changes take another path: postBleConnectionState posts a StringFlagEvent to the default
 * EventBus instead of sending a broadcast.
 */
package com.alsalor.misio.util;

import android.content.Intent;
import android.content.IntentFilter;

import com.alsalor.misio.event.StringFlagEvent;

import org.greenrobot.eventbus.EventBus;

public class BroadcastActions {
    public static final String FINISH_ACTION = "com.alsalor.misio.util.FINISH";
    public static final String LOGGED_OUT_ACTION = "com.alsalor.misio.util.LOGGED_OUT";
    public static final String REG_OK_ACTION = "com.alsalor.misio.util.REG_OK";

    public static final String BLE_DATA_CHANGE_ACTION = "com.alsalor.misio.ble.data.change"; // 接收数据变化广播

    public static final String BLE_SCAN_ACTION = "com.alsalor.misio.ble.scan"; // 扫描广播
    public static final String BLE_TIMEOUT_ACTION = "com.alsalor.misio.ble.timeout"; // 连接超时广播
    public static final String BLE_POWER_ON_ACTION = "com.alsalor.misio.ble.poweron";

    public static final String BLE_POWER_OFF_ACTION = "com.alsalor.misio.ble.poweroff";
    public static final String BLE_CONNECT_ACTION = "com.alsalor.misio.ble.connect"; // 连接成功
    public static final String BLE_DISCONNECT_ACTION = "com.alsalor.misio.ble.disconnect"; // 连接断开

    public static final String PLAY_DONE_ACTION = "com.alsalor.misio.play.done";
    public static final String PLAYACTIVITY_ACTION = "playacticity.broadcast.action";

    /**
     * The parameter is named BroadcastActions, so inside this method and sendAction the name means
     * the String and hides the class; a constant used here must be written without the class
     * prefix.
     */
    public static IntentFilter createActionFilter(String BroadcastActions) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions);
        return intentFilter;
    }

    public static void postBleConnectionState(boolean state) {
        // The address is read at call time, so the event names whichever device the BLE helper
        // holds when it is posted.
        String address = App.getInstance().getBLE().getDeviceAddress();
        EventBus.getDefault().post(new StringFlagEvent(address, state));
    }

    public static void sendAction(String BroadcastActions) {
        Intent intent = new Intent();
        intent.setAction(BroadcastActions);
        // Sends through App.getInstance(), while the fixed senders below use App.getAppContext();
        // either way no extras are attached, so receivers can only react to the action.
        App.getInstance().sendBroadcast(intent);

    }

    /**
     * Same result as createActionFilter(FINISH_ACTION); the create*Filter and send* pairs below
     * follow this pattern for their own action.
     */
    public static IntentFilter createFinishFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.FINISH_ACTION);
        return intentFilter;
    }

    public static void sendFinish() {
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.FINISH_ACTION);
        App.getAppContext().sendBroadcast(intent);
    }

    public static IntentFilter createLoggedOutFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.LOGGED_OUT_ACTION);
        return intentFilter;
    }

    public static void sendLoggedOut() {
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.LOGGED_OUT_ACTION);
        App.getAppContext().sendBroadcast(intent);
    }

    public static IntentFilter createRegOkFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.REG_OK_ACTION);
        return intentFilter;
    }
    /**
     * Matches PLAYACTIVITY_ACTION, the one action here without the package prefix.
     */
    public static IntentFilter createPlaybackFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.PLAYACTIVITY_ACTION);
        return intentFilter;
    }

    public static void sendRegOk() {
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.REG_OK_ACTION);
        App.getAppContext().sendBroadcast(intent);
    }
}
