/*
 * Loads the native mp-util library and exposes its byte-array decrypt call.
 */
package com.alsalor.misio.util;

public class JniUtils
{

    static
    {
        System.loadLibrary("mp-util");
    }

    public native static byte[] nativeMpDecrypt(byte[] url);

}
