/*
 * Exposes the native play-data library to Java: each public j-prefixed static method forwards its
 * arguments unchanged to a private native method and returns any result. The parsing calls fill
 * caller-supplied holder objects or arrays in place instead of returning new ones. The touch-line
 * calls form a sequence per id: begin, any number of moved calls, then ended, after which type,
 * first and last angle and turn-back are queried with that same id, so their answers depend on the
 * earlier calls made for it. The motor calls map between level and PWM bytes and handle rhythm
 * values.
 */
package com.alsalor.ext.pbplayer.utils;

import com.alsalor.ext.pbplayer.parser.bean.Duration;
import com.alsalor.ext.pbplayer.parser.bean.PlayDataFrameTouch;
import com.alsalor.ext.pbplayer.parser.bean.PlayDataHeaderInfo;
import com.alsalor.ext.pbplayer.parser.bean.V1V2ReadFrameResult;

public class JniPlayDataUtils {

    public static final String TAG = "JniPlayDataUtils";

    static {
        // Runs once at class initialization; Android maps the name to libSisPlayNative.so, and if
        // that cannot be loaded the first use of this class throws and later uses fail with
        // NoClassDefFoundError.
        System.loadLibrary("SisPlayNative");
    }

    public static void jPlayDataGetHeader(byte[] bytes, PlayDataHeaderInfo out) {
        playDataGetHeader(bytes, out);
    }

    public static void jPlayDataReadFrame(byte[] bytes, int frame, short version, V1V2ReadFrameResult out) {
        playDataReadFrame(bytes, frame, version, out);
    }

    public static byte jPlayDataFrameGetTouch(byte[] bytes, int begin, short version, PlayDataFrameTouch[] buff, int maxSize) {
        return PlayDataFrameGetTouch(bytes, begin, version, buff, maxSize);
    }

    /**
     * Starts the sequence for an id, so it comes before the moved and ended calls for that id.
     */
    public static void jTouchLineAnalysisBegin(int id, float x1, float y1, float x2, float y2) {
        touchLineAnalysisBegin(id, x1, y1, x2, y2);
    }

    public static void jTouchLineAnalysisMoved(int id, float x, float y) {
        touchLineAnalysisMoved(id, x, y);
    }

    public static void jTouchLineAnalysisEnded(int id) {
        touchLineAnalysisEnded(id);
    }

    public static void jTouchLineAnalysisUpdate(int id, float radius) {
        touchLineAnalysisUpdate(id, radius);
    }

    public static byte jTouchLineAnalysisGetType(int id) {
        return touchLineAnalysisGetType(id);
    }

    public static float jTouchLineAnalysisGetFirstAngle(int id) {
        return touchLineAnalysisGetFirstAngle(id);
    }

    public static float jTouchLIneAnalysisGetLastAngle(int id) {
        return touchLIneAnalysisGetLastAngle(id);
    }

    public static boolean jTouchLineAnalysisIsBack(int id) {
        return touchLineAnalysisIsBack(id);
    }

    public static byte jMotorLevelToPwm(byte position) {
        return motorLevelToPwm(position);
    }

    public static byte jMotorPwmToLevel(byte position) {
        return motorPwmToLevel(position);
    }

    public static boolean jSTMotorRhythmLongpress(int value) {
        return sTMotorRhythmLongpress(value);
    }

    /**
     * Forwards to sTMotorRhythm; the Duration object reaches native code as is, where its public
     * field can be read or set.
     */
    public static int jSTMotorRhythmTool(int value, int dvec, Duration duration) {
        return sTMotorRhythm(value, dvec, duration);
    }

    /**
     * Native methods bind to C symbols named Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_
     * plus the method name unless registered with RegisterNatives, so renaming, moving or changing
     * a signature here makes the call fail with UnsatisfiedLinkError.
     */
    private static native void playDataGetHeader(byte[] bytes, PlayDataHeaderInfo out);

    private static native void playDataReadFrame(byte[] bytes, int frame, short version, V1V2ReadFrameResult out);

    /**
     * @return touchCount
     */
    private static native byte PlayDataFrameGetTouch(byte[] bytes, int begin, short version, PlayDataFrameTouch[] buff, int maxSize);

    /* 传入第一个和最后一个touch点的中心坐标, touch point 的触摸类型 0 点触手势, 1 滑动手势 */
    private static native void touchLineAnalysisBegin(int id, float x1, float y1, float x2, float y2);

    /* 传入当前touch point 的坐标, 注意: 必须是同一 ID的最后一个触点*/
    private static native void touchLineAnalysisMoved(int id, float x, float y);

    /* 手指松开时调用 */
    private static native void touchLineAnalysisEnded(int id);

    private static native void touchLineAnalysisUpdate(int id, float radius);

    /*获取touch point 的触摸类型 0 点触手势, 1 滑动手势*/
    private static native byte touchLineAnalysisGetType(int id);

    /*获取touch开始点到中心点的最近弧度   */
    private static native float touchLineAnalysisGetFirstAngle(int id);

    /*获取touch中止点到中心点的最近弧度   */
    private static native float touchLIneAnalysisGetLastAngle(int id);

    /*判断这一段手势是否回头, 如果不回头, mRadius正负号即代表角速度方向, 如果回头则反方向*/
    private static native boolean touchLineAnalysisIsBack(int id);

    private static native byte motorLevelToPwm(byte level);

    private static native byte motorPwmToLevel(byte level);


    private static native boolean sTMotorRhythmLongpress(int value);

    private static native int sTMotorRhythm(int value, int dvec, Duration duration);


}
