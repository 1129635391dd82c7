/*
 * Collects unrelated helpers: null-safe comparisons and emptiness checks, zlib compression with
 * Deflater and Inflater, little-endian conversion of shorts to bytes, a Rhino call into a
 * JavaScript function, an OpenGL texture limit query and a per-device code. getDeviceCode caches
 * the code in a volatile field behind double-checked locking. On first use, loadOrCreateDeviceCode
 * reads an encrypted copy from a hidden file in external storage. If that copy is missing or
 * malformed, it builds one with generateDeviceCode from phone and Android identifiers and writes
 * it back. callScriptForString relies on callScript and turns its result into text.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alsalor.misio.cope.DeviceCodeLock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.commons.io.FileUtils;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * 公共的工具类
 *
 */

public class MiscUtils
{
    public static final String TAG = "CommonUtils";

    /**
     * 判断给定的两个值是否相等，如果两个都是null,那么返回的也为true。
     *
     * @param a
     * @param b
     * @return
     */
    public static boolean equalsSafe(Object a, Object b)
    {
        // Only a's equals is consulted, so the answer follows a's implementation even when b is of
        // another class.
        return a == null ? a == b : a.equals(b);
    }

    public static boolean isNotNull(Object a)
    {
        return a != null;
    }

    public static String nullToEmpty(String a)
    {
        return a == null ? "" : a;
    }


    /**
     * 返回给定的string数组的string total size等于0或为null返回true
     *
     * @param strings
     * @return
     */
    public static boolean isBlank(String... strings)
    {
        // Null elements count as empty and the joined text is trimmed, so isBlank(null, " ") is
        // true and isBlank("", "a") is false; a null or empty array counts as blank.
        if (strings == null || strings.length == 0) return true;
        StringBuilder sb = new StringBuilder();
        for (String s : strings)
        {
            sb.append(nullToEmpty(s));
        }
        return TextUtils.isEmpty(sb.toString().trim());
    }

    /**
     * 判断給定的list里面的元素是不是都为空
     *
     * @param collections
     * @return true 如果collections是null或是它们都是空的。
     */
    public static boolean isAllEmpty(Collection... collections)
    {
        if (collections == null || collections.length == 0) return true;
        for (Collection collection : collections)
        {
            // A null collection is treated like an empty one; the first non-empty one ends the
            // scan with false.
            if (collection != null && !collection.isEmpty())
            {
                return false;
            }
        }
        return true;

    }


    /**
     * 跳转到下载管理器的App Info界面。
     *
     * @param activity
     */
    public static void openAppSettings(Activity activity)
    {
        try
        {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Opens the App Info page of the com.android.providers.downloads package; if no
            // activity handles that page, the full application list opens instead.
            intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            activity.startActivity(intent);
        }
    }

    /**
     * 使用java.util进行压缩的方法
     *
     * @param bytes 需要压缩的byte数组
     * @return 压缩后的数组
     */
    public static byte[] compress(byte[] bytes)
    {
        // Deflate is called until the stream is finished, and each chunk is collected into the
        // output.
        byte[] result = new byte[Math.max(bytes.length, 1)];
        // Each deflate call writes at most result.length bytes, with a minimum of 1 so that empty
        // input still makes progress. The loop runs until the whole stream, including the zlib
        // header and checksum, has been written out.
        ByteArrayOutputStream out = new ByteArrayOutputStream(result.length);
        //创建压缩器
        Deflater compresser = new Deflater();
        //设置要压缩的数据
        compresser.setInput(bytes);
        //压缩
        compresser.finish();
        //这个方法返回压缩后数据大小
        while (!compresser.finished())
        {
            int resultLen = compresser.deflate(result);
            out.write(result, 0, resultLen);
        }

        //压缩完成，结束
        compresser.end();
        return out.toByteArray();
    }

    /**
     * 使用java.util进行解压缩的方法
     *
     * @param bytes 需要解压缩的byte数组
     * @return 解压缩后的数组
     */
    public static byte[] decompress(byte[] bytes)
    {
        // One inflate call fills at most this 1048576-byte buffer, so only data that inflates to
        // that size or less comes back whole. Input must be a zlib stream such as compress
        // produces; malformed data gives null.
        byte[] result = new byte[1048576];

        //创建解压器
        Inflater decompresser = new Inflater();
        //设置要解压缩的数据
        decompresser.setInput(bytes);
        //解压
        try
        {
            //这个方法返回解压缩后数据大小
            int resultLength = decompresser.inflate(result);
            // The copy trims the buffer to the bytes actually produced.
            result = Arrays.copyOfRange(result, 0, resultLength);
        }
        catch (DataFormatException e)
        {
            e.printStackTrace();
            result = null;
        }
        //完成，结束
        decompresser.end();
        return result;
    }

    // little-endian: low byte first
    public static byte[] shortToBytes(short num)
    {
        // num is sign-extended into value, but only the low 16 bits are read. Example: 0x1234
        // gives {0x34, 0x12} and -2 gives {0xFE, 0xFF}.
        int value = num;
        byte[] bytes = new byte[2];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = new Integer(value & 0xFF).byteValue();
            value >>= 8;
        }
        return bytes;
    }

    public static byte[] toByteArray(List<Byte> inList)
    {
        byte[] outArr;
        // A null list gives an empty array; a null element throws NullPointerException when it is
        // unboxed.
        if (inList == null)
        {
            outArr = new byte[0];
        }
        else
        {
            outArr = new byte[inList.size()];
            for (int i = 0; i < inList.size(); i++)
            {
                outArr[i] = inList.get(i);
            }
        }
        return outArr;
    }

    public static short[] toShortArray(List<Short> inList)
    {
        short[] outArr;
        if (inList == null)
        {
            outArr = new short[0];
        }
        else
        {
            outArr = new short[inList.size()];
            for (int i = 0; i < inList.size(); i++)
            {
                outArr[i] = inList.get(i);
            }
        }
        return outArr;
    }

    public static byte[] shortsToBytes(short[] input)
    {
        // Each short becomes two little-endian bytes in input order, so {1, 256} gives {0x01,
        // 0x00, 0x00, 0x01}.
        byte[] bytes = new byte[input.length * 2];
        int index = 0;
        for (int i = 0; i < input.length; i++)
        {
            byte[] each = MiscUtils.shortToBytes(input[i]);
            bytes[index] = each[0];
            index++;
            bytes[index] = each[1];
            index++;
        }
        return bytes;
    }

    /*
     *
     * byte[] to String
     * @param bytes
     * @return
     */
    public static String bytesToString(byte[] bytes)
    {
        byte[] decodeByte = ByteDecoder.decode(bytes);

        byte[] result = decodeByte;
        // Bytes that are not valid UTF-8 after ByteDecoder.decode become replacement characters
        // rather than an error, as this String constructor does.
        String str = new String(result, Charset.forName("utf-8"));

        return str;
    }

    public static boolean stringEquals(String a, String b)
    {
        // Same result as equalsSafe, limited to strings.
        return a != null ? a.equals(b) : a == b;
    }

    public static int[] getMaxTextureSize()
    {
        // glGetIntegerv writes into element 0 of this array; the call needs a current OpenGL ES
        // context on the calling thread to report a real limit.
        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize,
        0);
        AppLogger.info("glinfo", "Max texture size = " + maxSize[0]);
        return maxSize;
    }


    /**
     * Invoke the given script. The script should contain all functions it needs to work properly.
     *
     */
    public static String callScriptForString(String scriptContent, String function, Object[] args)
    {

        Object result = callScript(scriptContent, function, args);

        // Rhino results become Java strings: wrapped Java objects and JavaScript objects through
        // getDefaultValue with a String hint, and anything else through toString.
        String method = null;
        if (result instanceof String)
        {
            method = (String) result;
        }
        else if (result instanceof NativeJavaObject)
        {
            method = (String) ((NativeJavaObject) result).getDefaultValue(String.class);
        }
        else if (result instanceof NativeObject)
        {
            method = (String) ((NativeObject) result).getDefaultValue(String.class);
        }
        else
        {
            method = result.toString();
        }
        return method;

    }

    /**
     * Invoke the given script. The script should contain all functions it needs to work properly.
     *
     */
    public static Object callScript(String scriptContent, String function, Object[] args)
    {
        // Context.enter binds a Rhino context to the current thread, and Context.exit in finally
        // releases it even when the script throws. Optimisation level -1 runs scripts in the
        // interpreter instead of generating JVM classes, which Android cannot load.
        Context ctx = Context.enter();
        ctx.setOptimizationLevel(-1);
        try
        {
            // A fresh global scope on each call means nothing one script defines survives into the
            // next call.
            Scriptable globalScope = ctx.initStandardObjects();

            // The script sees the App instance as javaContext and its class loader as javaLoader.
            ScriptableObject.putProperty(globalScope, "javaContext", Context.javaToJS(App.getInstance(), globalScope));
            ScriptableObject.putProperty(globalScope, "javaLoader", Context.javaToJS(App.getInstance().getClass().getClassLoader(), globalScope));

            // The whole script runs first so its functions exist before one is looked up; the App
            // class's simple name labels the source in error messages.
            ctx.evaluateString(globalScope, scriptContent, App.getInstance().getClass().getSimpleName(), 1, null);

            // A name that is missing or not bound to a function makes this cast throw
            // ClassCastException.
            Function fct = (Function) globalScope.get(function, globalScope);

            // The global scope serves as both the scope and the this object of the call.
            Object result = fct.call(ctx, globalScope, globalScope, args);

            return result;
        }
        finally
        {
            Context.exit();
        }
    }

    /**
     * Used with StringCipher both when the device code is saved and when it is read back, so the
     * two uses must match.
     */
    public static final String CIPHER_KEY = "YOUR_CIPHER_KEY";
    /**
     * Name of the device-code file in the external storage root; the leading dot hides it from
     * ordinary directory listings.
     */
    private static final String PRIVATE_NAME = ".614455340886850709760994";
    /**
     * volatile so that a code written inside the lock is seen in full by threads that read it
     * without locking.
     */
    public static volatile String deviceCode = null;

    public static String getDeviceCode()
    {
        // Double-checked locking on DeviceCodeLock.class: the fast path skips the lock once the
        // code is set, and the second check inside the lock stops two threads from both loading
        // it.
        if (deviceCode == null)
        {
            synchronized (DeviceCodeLock.class)
            {
                if (deviceCode == null)
                {  // Must check again for correctness
                    deviceCode = loadOrCreateDeviceCode();

                }
                AppLogger.debug(TAG, "getDeviceCode:_DC_S_" + deviceCode);
                return deviceCode;
            }
        }
        AppLogger.debug(TAG, "getDeviceCode:_DC_" + deviceCode);
        return deviceCode;
    }

    /**
     * Builds a UUID from the hash of ANDROID_ID (high half) and from the device id hash shifted
     * left 32 bits and ORed with the SIM serial hash. A null value becomes the text "null" through
     * concatenation. getDeviceId and getSimSerialNumber require phone-state permission; without it
     * both count as null.
     */
    private static String generateDeviceCode()
    {
        TelephonyManager tm = (TelephonyManager) App.getAppContext().getSystemService(android.content.Context.TELEPHONY_SERVICE);

        String tmDevice, tmSerial, androidId;
        try {
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        } catch (SecurityException e) {
            tmDevice = tmSerial = "null";
        }
        androidId = "" + Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        long androidIdHash = androidId.hashCode();
        long tmDeviceSerialHash = (((long) tmDevice.hashCode()) << 32) | tmSerial.hashCode();

        // UUID.toString gives the 8-4-4-4-12 hex form that the pattern in loadOrCreateDeviceCode
        // accepts, so a saved code passes validation when it is read back.
        UUID deviceUuid = new UUID(androidIdHash, tmDeviceSerialHash);
        String deviceId = deviceUuid.toString();
        AppLogger.debug(TAG, "getDeviceCode..." + deviceId);
        return deviceId;
    }


    private static String loadOrCreateDeviceCode()
    {
        AppLogger.debug(TAG, "initDeviceInfo-start");
        String ret = null;
        File sdcardDir = Environment.getExternalStorageDirectory();
        // Writability is checked before anything is read, and it later decides whether a new code
        // is saved.
        boolean sdCardWritable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && sdcardDir.canWrite();

        File myPrivateFile = new File(sdcardDir, PRIVATE_NAME); //隐藏文件
        if (myPrivateFile.exists())
        {
            AppLogger.debug(TAG, "initDeviceInfo:①fileExists");
            try
            {
                ret = FileUtils.readFileToString(myPrivateFile, "utf-8");
                // An empty file skips decryption; any read or decrypt exception is logged, and ret
                // then goes through the format check below.
                if (!TextUtils.isEmpty(ret))
                {
                    ret = StringCipher.decrypt(CIPHER_KEY, ret);
                }
                AppLogger.debug(TAG, "initDeviceInfo:②readFile_" + ret);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Only a value shaped like a UUID string is reused; anything else, including null, causes
        // a new code to be generated.
        if (!TextUtils.isEmpty(ret) && ret.matches("^[a-zA-Z0-9]{8}-([a-zA-Z0-9]{4}-){3}[a-zA-Z0-9]{12}$"))
        {
            AppLogger.debug(TAG, "initDeviceInfo:③SavedFileOk_Ret_" + ret);
        }
        else
        {
            AppLogger.debug(TAG, "initDeviceInfo:④SavedFileNotOk_" + ret);
            ret = generateDeviceCode();
            AppLogger.debug(TAG, "initDeviceInfo:⑤GenDcCode_" + ret);
            // Without writable storage the new code is returned but not saved, so the next process
            // generates it again from the identifiers current at that time.
            if (sdCardWritable)
            {
                AppLogger.debug(TAG, "initDeviceInfo:⑥SaveDcToFile_" + ret);
                try
                {
                    String encryptDc = StringCipher.encrypt(CIPHER_KEY, ret);
                    // Passing false for append replaces any malformed content already in the file.
                    FileUtils.writeStringToFile(myPrivateFile, encryptDc, "utf-8", false);
                    AppLogger.debug(TAG, "initDeviceInfo:⑦SaveDcToFile_over");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            AppLogger.debug(TAG, "initDeviceInfo:⑨SaveDcToFile_over_ret_" + ret);
        }
        return ret;
    }
}
