/*
 * Pulls numeric scoring values out of a Rhino NativeObject produced by script evaluation. Every
 * static getter follows one path: a null object yields 0.0; otherwise the named property is read,
 * turned into text with String.valueOf, parsed by ParseUtils.parseDouble, logged under TAG and
 * returned. The getters share no state and can be called in any order, and none of them reads the
 * two public instance fields.
 */
package com.alsalor.misio.presenter.model;

import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;

import org.mozilla.javascript.NativeObject;

/**教你玩凯格尔-相关资料
 */
public class KegelMotion {
    /**
     * Log tag for every getter's debug line.
     */
    public static final String TAG="KegelMotion";
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;

    /**
     * Reads tightnessScore. For example, a property holding the number 72.5 becomes the text
     * "72.5", and parsing that text returns 72.5.
     */
    public static Double getTightnessScore(NativeObject result) {
        Double tightnessScore;
        // A null object is the only case that skips both parsing and logging and returns 0.0
        // directly.
        if (result == null)    tightnessScore = 0.0;
        else {
            // String.valueOf first renders whatever script value is stored as text, so a single
            // string parser handles numbers and strings alike.
            tightnessScore = ParseUtils.parseDouble(String.valueOf(result.get("tightnessScore")));
            AppLogger.debug(TAG, "\u2469getTightnessScore:" + tightnessScore );
        }
        return tightnessScore;
    }

    /**
     * Same null-to-0.0 and parse path as the other getters, reading temperatureScore.
     */
    public static Double getTemperatureScore(NativeObject result) {
        Double temperatureScore;
        if (result == null)    temperatureScore = 0.0;
        else{
            temperatureScore= ParseUtils.parseDouble(String.valueOf(result.get("temperatureScore")));
            AppLogger.debug(TAG, "\u2469getTemperatureScore:" + temperatureScore);
        }
        return temperatureScore;
    }

    /**
     * Same path, reading durationScore.
     */
    public static Double getDurationScore(NativeObject result) {
        Double durationScore;
        if (result == null)    durationScore = 0.0;
        else{
            durationScore= ParseUtils.parseDouble(String.valueOf(result.get("durationScore")));
            AppLogger.debug(TAG, "\u2469getDurationScore:" + durationScore);
        }
        return durationScore;
    }
    /**
     * The three Max getters read tightnessScoreMax, durationScoreMax and temperatureScoreMax the
     * same way. No getter compares a score with its maximum.
     */
    public static Double getTightnessScoreMax(NativeObject result) {
        Double tightnessScoreMax;
        if (result == null)    tightnessScoreMax = 0.0;
        else{
            tightnessScoreMax= ParseUtils.parseDouble(String.valueOf(result.get("tightnessScoreMax")));
            AppLogger.debug(TAG, "\u2469getTightnessScoreMax:" + tightnessScoreMax);
        }
        return tightnessScoreMax;
    }
    public static Double getDurationScoreMax(NativeObject result) {
        Double durationScoreMax;
        if (result == null)    durationScoreMax = 0.0;
        else{
            durationScoreMax= ParseUtils.parseDouble(String.valueOf(result.get("durationScoreMax")));
            AppLogger.debug(TAG, "\u2469getDurationScoreMax:" + durationScoreMax);
        }
        return durationScoreMax;
    }
    public static Double getTemperatureScoreMax(NativeObject result) {
        Double temperatureScoreMax;
        if (result == null)    temperatureScoreMax = 0.0;
        else{
            temperatureScoreMax= ParseUtils.parseDouble(String.valueOf(result.get("temperatureScoreMax")));
            AppLogger.debug(TAG, "\u2469getTemperatureScoreMax:" + temperatureScoreMax);
        }
        return temperatureScoreMax;
    }

    /**
     * Reads tightnessScoreStaffGaugeBegin. The matching End getter is independent of it, and
     * nothing here checks that begin lies below end.
     */
    public static Double getTightnessScoreStaffGaugeBegin(NativeObject result) {
        Double tightnessScoreStaffGaugeBegin;
        if (result == null)    tightnessScoreStaffGaugeBegin = 0.0;
        else{
            tightnessScoreStaffGaugeBegin= ParseUtils.parseDouble(String.valueOf(result.get("tightnessScoreStaffGaugeBegin")));
            AppLogger.debug(TAG, "\u2469getTightnessScoreStaffGaugeBegin:" + tightnessScoreStaffGaugeBegin);
        }
        return tightnessScoreStaffGaugeBegin;
    }

    public static Double getTightnessScoreStaffGaugeEnd(NativeObject result) {
        Double tightnessScoreStaffGaugeEnd;
        if (result == null)    tightnessScoreStaffGaugeEnd = 0.0;
        else{
            tightnessScoreStaffGaugeEnd= ParseUtils.parseDouble(String.valueOf(result.get("tightnessScoreStaffGaugeEnd")));
            AppLogger.debug(TAG, "\u2469getTightnessScoreStaffGaugeEnd:" + tightnessScoreStaffGaugeEnd);
        }
        return tightnessScoreStaffGaugeEnd;
    }

    /**
     * Reads tightnessScoreHoldLine by the same path.
     */
    public static Double getTightnessScoreHoldLine(NativeObject result) {
        Double tightnessScoreHoldLine;
        if (result == null)    tightnessScoreHoldLine = 0.0;
        else{
            tightnessScoreHoldLine= ParseUtils.parseDouble(String.valueOf(result.get("tightnessScoreHoldLine")));
            AppLogger.debug(TAG, "\u2469getTightnessScoreHoldLine:" + tightnessScoreHoldLine);
        }
        return tightnessScoreHoldLine;
    }

    /**
     * Reads the overall score property. Like the rest, it returns 0.0 without logging when the
     * object is null.
     */
    public static Double getScore(NativeObject result) {
        Double score;
        if (result == null)    score= 0.0;
        else{
            score= ParseUtils.parseDouble(String.valueOf(result.get("score")));
            AppLogger.debug(TAG, "\u2469getScore:" + score);
        }
        return score;
    }

}
