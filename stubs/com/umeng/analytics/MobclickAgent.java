// Stand-in for the Umeng analytics SDK (closed SDK; analytics service not here).
// It records what it is given in memory and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static class UMAnalyticsConfig {
        final String appKey;
        final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }

    private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The config, debug flag and duration-tracking flag are only stored and never read back, so
     * unlike Umeng, where these turn on logging and automatic activity timing, they change nothing
     * here.
     */
    private static UMAnalyticsConfig config;
    private static boolean debugMode;
    private static boolean activityDurationTrack = true;

    private static void record(String what) {
        records.add(what);
    }

    public static void startWithConfigure(UMAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        record("event " + eventId + " " + map + " value " + value);
    }

    public static void onPageStart(String page) {
        record("page start " + page);
    }

    public static void onPageEnd(String page) {
        record("page end " + page);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        record("kill process");
    }
}
