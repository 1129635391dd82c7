package com.alsalor.misio.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk copies of downloaded images, one file per URL in the app cache, named by the MD5 of the
 * URL. BaseImagePresenter.loadBytes reads a cached copy before downloading again.
 */
public class ImageFileCache {

    private static File getDir() {
        File dir = new File(App.getAppContext().getCacheDir(), "images/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getPath(String url) {
        try {
            return new File(getDir(), Md5Utils.md5(url)).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean contains(String url) {
        String path = getPath(url);
        return path != null && new File(path).exists();
    }

    public static void put(String url, byte[] bytes) {
        String path = getPath(url);
        if (path == null || bytes == null) return;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
