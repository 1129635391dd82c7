/*
 * Thin Java front for a native LAME library: the static block loads the library when the class
 * initializes, and the two public methods forward to native functions for WAV-to-MP3 conversion
 * and the library version.
 */
package com.alsalor.support.media;

public class AudioConvertUtils {

    static {
        System.loadLibrary("lame-lib");
    }

    public static void convert(String wavPath, String mp3Path, int channleCount, int sampleRate, ConvertCallback callback) {
        convertWavToMp3(wavPath, mp3Path, channleCount, sampleRate, callback);
    }

    public static String getVersion() {
        return getLameVersion();
    }

    private static native void convertWavToMp3(String wavPath, String mp3Path, int channleCount, int sampleRate, ConvertCallback callback);

    private static native String getLameVersion();

    public interface ConvertCallback {
        void setConvertProgress(int progress);
    }

}
