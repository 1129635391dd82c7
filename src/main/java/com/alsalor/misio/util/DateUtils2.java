package com.alsalor.misio.util;

import android.content.Context;
import android.text.TextUtils;

import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.model.PerentResult;

import java.util.Calendar;

/**
 * The health record's derived values (the three score bands of the tendency page, the count of
 * records behind the kegel chart) and the daily workout reminder.
 */
public class DateUtils2 {

    public static final String TAG = "DateUtils2";
    /**
     * Request code of the workout reminder alarm; the period alarm uses 0.
     */
    public static final int KGE_ALARM_ID = 1;
    public static final String KEY_WORKOUT_REMIND_ENABLE = "KEY_SP_IS_MESSAGE_WORKOUT_ENABLE";
    public static final String KEY_WORKOUT_REMIND_TIME = "workout_remind_time";
    public static final String KEY_KEGEL_NOTIFIED = "KEY_SP_KEGEL_NOTIFIED";
    public static final String KEY_HEALTH_SYNCED = "KEY_SP_HEALTH_SYNCED";
    public static final String DEFAULT_REMIND_TIME = "21:00";

    /**
     * Number of health records stored on this phone.
     */
    public static long getDataSetsSize() {
        HealthDao dao = new HealthDao(App.getAppContext());
        dao.open();
        long size = dao.getAll().size();
        dao.close();
        return size;
    }

    /**
     * The kegel scores come from the health script, so the kegel chart is on once a script
     * version has been read.
     */
    public static boolean isKgeEnabled() {
        return App.getInstance().getJsExecutor().getVersion() > 0;
    }

    public static void setSynced(boolean synced) {
        App.getInstance().getSp().putBoolean(KEY_HEALTH_SYNCED, synced);
    }

    public static void setKegelNotified(boolean notified) {
        App.getInstance().getSp().putBoolean(KEY_KEGEL_NOTIFIED, notified);
    }

    /**
     * A result holding the score points; the three readings are set by the set*Score methods.
     */
    public static PerentResult buildResult(int points) {
        PerentResult result = new PerentResult();
        result.setXingLing(points);
        return result;
    }

    /**
     * Tightness: four bands with edges at 80, 120, 160 and 200, each one 61dp segment of the bar.
     */
    public static void setTightnessScore(Context context, PerentResult record, float jin) {
        float segment = DisplayUtil.dpToPx(context.getResources(), 61.0F);
        int type;
        float rightReal;
        if (jin <= 80.0F) {
            type = 1;
            rightReal = segment * (jin / 80.0F);
        } else if (jin <= 120.0F) {
            type = 2;
            rightReal = segment * (1.0F + (jin - 80.0F) / 40.0F);
        } else if (jin <= 160.0F) {
            type = 3;
            rightReal = segment * (2.0F + (jin - 120.0F) / 40.0F);
        } else {
            type = 4;
            if (jin <= 200.0F) {
                rightReal = segment * (3.0F + (jin - 160.0F) / 40.0F);
            } else {
                rightReal = segment * 4.0F - DisplayUtil.dpToPx(context.getResources(), 12.0F);
            }
        }
        record.setJin(jin);
        record.setJinType(type);
        record.setTightLength(rightReal);
    }

    /**
     * Duration: bands at 1, 3, 5; above 5 the bar is full length.
     */
    public static void setDurationScore(Context context, PerentResult record, float chi) {
        float segment = DisplayUtil.dpToPx(context.getResources(), 61.0F);
        int type;
        float rightReal;
        if (chi <= 1.0F) {
            type = 1;
            rightReal = segment * chi;
        } else if (chi <= 3.0F) {
            type = 2;
            rightReal = segment * (1.0F + (chi - 1.0F) / 2.0F);
        } else if (chi <= 5.0F) {
            type = 3;
            rightReal = segment * (2.0F + (chi - 3.0F) / 2.0F);
        } else {
            type = 4;
            rightReal = segment * 4.0F - DisplayUtil.dpToPx(context.getResources(), 12.0F);
        }
        record.setDerution(chi);
        record.setDeruType(type);
        record.setDeruLength(rightReal);
    }

    /**
     * Temperature: values below 34 count as 34; bands at 37, 37.8, 38.2 and 39.1 degrees.
     */
    public static void setTemperatureScore(Context context, PerentResult record, float wen) {
        float segment = DisplayUtil.dpToPx(context.getResources(), 61.0F);
        int type;
        double rightReal = 0.0D;
        if (wen < 34.0F) {
            wen = 34.0F;
            type = 1;
        } else if (wen < 37.0F) {
            type = 1;
        } else if (wen < 37.8D) {
            type = 2;
            rightReal = segment * (1.0D + (wen - 37.0F) / 0.08D * 0.1D);
        } else if (wen <= 38.2D) {
            type = 3;
            rightReal = segment * (2.0D + (wen - 37.8D) / 0.04D * 0.1D);
        } else {
            type = 4;
            if (wen <= 39.1D) {
                rightReal = segment * (3.0D + (wen - 38.2D) / 0.09D * 0.1D);
            } else {
                rightReal = segment * 4.0F - DisplayUtil.dpToPx(context.getResources(), 12.0F);
            }
        }
        record.setTem(wen);
        record.setTemType(type);
        record.setTemLength((float) rightReal);
    }

    /**
     * Arms the workout reminder for the next time of day stored under workout_remind_time
     * (HH:mm, 21:00 when none), if the reminder is switched on.
     */
    public static void refreshWorkoutRemind() {
        VdiskPreferences sp = App.getInstance().getSp();
        if (!sp.getBoolean(KEY_WORKOUT_REMIND_ENABLE, false)) {
            cancelWorkoutRemind();
            return;
        }
        String time = sp.getString(KEY_WORKOUT_REMIND_TIME);
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            time = DEFAULT_REMIND_TIME;
        }
        String[] parts = time.split(":");
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, ParseUtils.parseInt(parts[0]));
        next.set(Calendar.MINUTE, ParseUtils.parseInt(parts[1]));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        setKegelNotified(false);
        AlarmUtils.scheduleOnceAlarm(KGE_ALARM_ID, AlarmUtils.ACTION_KGE_ONCE, next.getTimeInMillis());
    }

    public static void cancelWorkoutRemind() {
        AlarmUtils.cancelAlarm(KGE_ALARM_ID, AlarmUtils.ACTION_KGE_ONCE);
    }

    public static void resetWorkoutRemind() {
        cancelWorkoutRemind();
        refreshWorkoutRemind();
    }

    /**
     * From KitKat alarms fire once, so the reminder is armed again for the next day when it fires.
     */
    public static void handleKegelAlarm() {
        refreshWorkoutRemind();
    }
}
