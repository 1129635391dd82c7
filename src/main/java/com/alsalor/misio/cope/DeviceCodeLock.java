package com.alsalor.misio.cope;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * Small helpers the photo and input screens share: the temp folder for camera output on external
 * storage, "res:///" uris of drawables, and showing or hiding the soft keyboard.
 */
public class DeviceCodeLock {

    /**
     * Folder for camera and crop output while external storage is mounted.
     */
    public static final String TEMP_DIR = new File(Environment.getExternalStorageDirectory(), ".misio/Temp").getAbsolutePath();

    /**
     * Creates TEMP_DIR when external storage is mounted, so files can be written into it.
     */
    public static void init() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(TEMP_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Uri of a drawable in the form image loaders read, for example "res:///2130837504".
     */
    public static String drawableUri(int resId) {
        return "res:///" + resId;
    }

    /**
     * Shows the soft keyboard for view (focusing it), or hides it.
     */
    public static void setSoftInputVisible(Activity activity, View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void release(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            setSoftInputVisible(activity, focus, false);
        }
    }
}
