/*
 * Passes commands and typed values from Java to native code, each static method logging its
 * arguments with Log.d and then returning the boolean result of a matching native method. The
 * class keeps no state besides the log tag, so calls can come in any order and need no setup on
 * this side. The byte-array variants read the array's length here and pass it as an extra
 * argument, while the other methods pass their arguments through unchanged.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxCommandPlatform2CC {

    private static final String TAG = Cocos2dxCommandPlatform2CC.class.getSimpleName();

    /**
     * The contents array goes to native code without a separate length, unlike setData and
     * setDataForKey.
     */
    public static boolean commitCommand(String command, byte[] contents, boolean isReplaceable) {
        Log.d(TAG, "commitCommand " + command);
        return nativeCommitCommand(command,contents,isReplaceable);
    }
    public static boolean setBoolean(boolean v) {
        Log.d(TAG, "setBoolean " + v);
        return nativeSetBoolean(v);
    }
    /**
     * Java's byte is signed, so a value of 0xFF arrives at the native side as -1 unless it is read
     * there as unsigned.
     */
    public static boolean setBit8(byte v) {
        Log.d(TAG, "setBit8 " + v);
        return nativeSetBit8(v);
    }
    public static boolean setBit16(short v) {
        Log.d(TAG, "setBit16 " + v);
        return nativeSetBit16(v);
    }
    public static boolean setBit32(int v) {
        Log.d(TAG, "setBit32 " + v);
        return nativeSetBit32(v);
    }
    public static boolean setBit64(long v) {
        Log.d(TAG, "setBit64 " + v);
        return nativeSetBit64(v);
    }
    public static boolean setFloat(float v) {
        Log.d(TAG, "setFloat " + v);
        return nativeSetFloat(v);
    }
    public static boolean setDouble(double v) {
        Log.d(TAG, "setDouble " + v);
        return nativeSetDouble(v);
    }
    public static boolean setString(String v) {
        Log.d(TAG, "setString " + v);
        return nativeSetString(v);
    }
    /**
     * The array must not be null, since reading v.length throws NullPointerException before any
     * native call is made.
     */
    public static boolean setData(byte[] v) {
        Log.d(TAG, "setData " + v);
        // The length is always the whole array; for a 4-byte array the native side receives 4, and
        // there is no way to send only part of a buffer.
        int length = v.length;
        return nativeSetData(v,length);
    }
    /**
     * The keyed variants pass the value first and the key last, matching the native signatures
     * declared below.
     */
    public static boolean setBooleanForKey(boolean v, String key) {
        Log.d(TAG, "setBooleanForKey " + "key:" + key + " value:" + v );
        return nativeSetBooleanForKey(v,key);
    }
    public static boolean setBit8ForKey(byte v, String key) {
        Log.d(TAG, "setBit8ForKey " + "key:" + key + " value:" + v );
        return nativeSetBit8ForKey(v,key);
    }
    public static boolean setBit16ForKey(short v, String key) {
        Log.d(TAG, "setBit16ForKey " + "key:" + key + " value:" + v );
        return nativeSetBit16ForKey(v,key);
    }
    public static boolean setBit32ForKey(int v, String key) {
        Log.d(TAG, "setBit32ForKey " + "key:" + key + " value:" + v );
        return nativeSetBit32ForKey(v,key);
    }
    public static boolean setBit64ForKey(long v, String key) {
        Log.d(TAG, "setBit64ForKey " + "key:" + key + " value:" + v );
        return nativeSetBit64ForKey(v,key);
    }
    public static boolean setFloatForKey(float v, String key) {
        Log.d(TAG, "setFloatForKey " + "key:" + key + " value:" + v );
        return nativeSetFloatForKey(v,key);
    }
    public static boolean setDoubleForKey(double v, String key) {
        Log.d(TAG, "setDoubleForKey " + "key:" + key + " value:" + v );
        return nativeSetDoubleForKey(v,key);
    }
    public static boolean setStringForKey(String v, String key) {
        Log.d(TAG, "setStringForKey " + "key:" + key + " value:" + v );
        return nativeSetStringForKey(v,key);

    }
    /**
     * As with setData, a null array throws at v.length before native code runs.
     */
    public static boolean setDataForKey(byte[]  v, String key) {
        Log.d(TAG, "setDataForKey " + "key:" + key + " value:" + v );
        // Here the length sits between the value and the key, in the order nativeSetDataForKey
        // declares.
        int length = v.length;
        return nativeSetDataForKey(v,length,key);
    }
    /**
     * These declarations must match the native implementations; changing a name, a parameter type,
     * or this class's package changes what JNI looks up and leads to UnsatisfiedLinkError on the
     * first call.
     */
    private static native boolean nativeCommitCommand(String command, byte[] contents, boolean isReplaceable);
    private static native boolean nativeSetBoolean(boolean v);
    private static native boolean nativeSetBit8(byte v);
    private static native boolean nativeSetBit16(short v);
    private static native boolean nativeSetBit32(int v);
    private static native boolean nativeSetBit64(long v);
    private static native boolean nativeSetFloat(float v);
    private static native boolean nativeSetDouble(double v);
    private static native boolean nativeSetString(String v);
    private static native boolean nativeSetData(byte[] v, int length);
    private static native boolean nativeSetBooleanForKey(boolean v, String key);
    private static native boolean nativeSetBit8ForKey(byte v, String key);
    private static native boolean nativeSetBit16ForKey(short v, String key);
    private static native boolean nativeSetBit32ForKey(int v, String key);
    private static native boolean nativeSetBit64ForKey(long v, String key);
    private static native boolean nativeSetFloatForKey(float v, String key);
    private static native boolean nativeSetDoubleForKey(double v, String key);
    private static native boolean nativeSetStringForKey(String v, String key);
    private static native boolean nativeSetDataForKey(byte[]  v, int length, String key);
}
