/*
 * Downloads an image URL on a new background thread and writes the decoded bitmap as a JPEG to a
 * single fixed sdcard path. That path is also recorded in preferences under "shareSDKPic". There
 * is no callback, so callers must read the file later to find out whether the download finished.
 */
package com.alsalor.misio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareImageUtils {
    /**
     * Each call starts its own thread, and every download overwrites the same file. Only
     * IOException is caught; a response that does not decode to a bitmap is dropped silently.
     */
    public static void downloadAndSaveImage(final String url) {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL mUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
                    try {
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream is = connection.getInputStream();
                        try {
                            Bitmap b = BitmapFactory.decodeStream(is);
                            if (b != null) {
                                saveImageToSdcard(b);
                            }
                        } finally {
                            is.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    public static void saveImageToSdcard(Bitmap b) {
        VdiskPreferences pref = new VdiskPreferences();
        String filePath = "/mnt/sdcard/shareSDKPic.jpg";
        // The path is stored before the write is attempted, so the preference is set even when
        // writing the file fails.
        pref.putString("shareSDKPic", filePath);
        File file = new File(filePath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The image is encoded as JPEG at quality 100.
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
