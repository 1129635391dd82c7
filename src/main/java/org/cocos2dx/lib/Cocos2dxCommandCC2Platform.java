/*
 * Passes values and commands, through static calls, to whichever single listener was registered
 * last, returning that listener's boolean answer. Each static method logs its arguments with Log.d
 * at debug level and then forwards them unchanged to the listener callback of the same name
 * prefixed with "on". The only shared state is the static listener, so setListener must run before
 * the other calls if they are to reach anything. Until then, or after a null is set, every
 * forwarding method returns false without side effects beyond the log line.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxCommandCC2Platform {
    private static final String TAG = Cocos2dxCommandCC2Platform.class.getSimpleName();
    /**
     * Holds the one registered receiver for every forwarding method below; setting a new one
     * replaces the old rather than adding to it, and null means calls are dropped.
     */
    private static Cocos2dxCommandCC2PlatformListener mListener = null;

    /**
     * Passing null detaches the current listener, after which each forwarding method logs and
     * returns false.
     */
    public static void setListener(final Cocos2dxCommandCC2PlatformListener listener) {
        // The listener is logged through its toString, so a null listener prints as "null".
        Log.d(TAG, " " + listener);
        mListener = listener;
    }

    public static Cocos2dxCommandCC2PlatformListener getListener() { return mListener;}

    /**
     * The result is whatever the listener returns; false comes back both when no listener is set
     * and when the listener itself answers false, so callers cannot tell those two cases apart.
     */
    public static boolean commitCommand(String command, byte[] contents, boolean isReplaceable) {
        Log.d(TAG, "commitCommand " + command);
        if (null != mListener) return mListener.onCommitCommand(command,contents,isReplaceable);
        return false;
    }
    /**
     * Every typed setter from here on repeats this shape: log, check the listener, forward,
     * otherwise return false.
     */
    public static boolean setBoolean(boolean v) {
        Log.d(TAG, "setBoolean " + v);
        if (null != mListener) return mListener.onSetBoolean(v);
        return false;
    }
    /**
     * Bit8, Bit16, Bit32 and Bit64 carry Java's signed byte, short, int and long, so for example a
     * byte of 200 from an unsigned source arrives here as -56.
     */
    public static boolean setBit8(byte v) {
        Log.d(TAG, "setBit8 " + v);
        if (null != mListener) return mListener.onSetBit8(v);
        return false;
    }
    public static boolean setBit16(short v) {
        Log.d(TAG, "setBit16 " + v);
        if (null != mListener) return mListener.onSetBit16(v);
        return false;
    }
    public static boolean setBit32(int v) {
        Log.d(TAG, "setBit32 " + v);
        if (null != mListener) return mListener.onSetBit32(v);
        return false;
    }
    public static boolean setBit64(long v) {
        Log.d(TAG, "setBit64 " + v);
        if (null != mListener) return mListener.onSetBit64(v);
        return false;
    }
    public static boolean setFloat(float v) {
        Log.d(TAG, "setFloat " + v);
        if (null != mListener) return mListener.onSetFloat(v);
        return false;
    }
    public static boolean setDouble(double v) {
        Log.d(TAG, "setDouble " + v);
        if (null != mListener) return mListener.onSetDouble(v);
        return false;
    }
    public static boolean setString(String v) {
        Log.d(TAG, "setString " + v);
        if (null != mListener) return mListener.onSetString(v);
        return false;
    }
    public static boolean setData(byte[] v) {
        // Concatenating a byte array into the log prints its type-and-hash identity string, not
        // its contents.
        Log.d(TAG, "setData " + v);
        if (null != mListener) return mListener.onSetData(v);
        return false;
    }
    /**
     * The keyed variants take the value first and the key second, and pass them to the listener in
     * that same order.
     */
    public static boolean setBooleanForKey(boolean v, String key) {
        Log.d(TAG, "setBooleanForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetBooleanForKey(v,key);
        return false;
    }
    public static boolean setBit8ForKey(byte v, String key) {
        Log.d(TAG, "setBit8ForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetBit8ForKey(v,key);
        return false;
    }
    public static boolean setBit16ForKey(short v, String key) {
        Log.d(TAG, "setBit16ForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetBit16ForKey(v,key);
        return false;
    }
    public static boolean setBit32ForKey(int v, String key) {
        Log.d(TAG, "setBit32ForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetBit32ForKey(v,key);
        return false;
    }
    public static boolean setBit64ForKey(long v, String key) {
        Log.d(TAG, "setBit64ForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetBit64ForKey(v,key);
        return false;
    }
    public static boolean setFloatForKey(float v, String key) {
        Log.d(TAG, "setFloatForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetFloatForKey(v,key);
        return false;
    }
    public static boolean setDoubleForKey(double v, String key) {
        Log.d(TAG, "setDoubleForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetDoubleForKey(v,key);
        return false;
    }
    public static boolean setStringForKey(String v, String key) {
        Log.d(TAG, "setStringForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetStringForKey(v,key);
        return false;

    }
    /**
     * The array reference is handed to the listener as is, so the listener sees any later changes
     * the caller makes to it.
     */
    public static boolean setDataForKey(byte[]  v, String key) {
        Log.d(TAG, "setDataForKey " + "key:" + key + " value:" + v );
        if (null != mListener) return mListener.onSetDataForKey(v,key);
        return false;

    }

    /**
     * Each callback's boolean is returned directly to the caller of the matching static method, so
     * an implementation decides success for every one of these calls.
     */
    public interface Cocos2dxCommandCC2PlatformListener{
        boolean onCommitCommand(String command, byte[] contents, boolean isReplaceable);
        boolean onSetBoolean(boolean v);
        boolean onSetBit8(byte v);
        boolean onSetBit16(short v);
        boolean onSetBit32(int v);
        boolean onSetBit64(long v);
        boolean onSetFloat(float v);
        boolean onSetDouble(double v);
        boolean onSetString(String v);
        boolean onSetData(byte[] v);
        boolean onSetBooleanForKey(boolean v, String key);
        boolean onSetBit8ForKey(byte v, String key);
        boolean onSetBit16ForKey(short v, String key);
        boolean onSetBit32ForKey(int v, String key);
        boolean onSetBit64ForKey(long v, String key);
        boolean onSetFloatForKey(float v, String key);
        boolean onSetDoubleForKey(double v, String key);
        boolean onSetStringForKey(String v, String key);
        boolean onSetDataForKey(byte[] v, String key);
    }
}
