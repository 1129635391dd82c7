package com.alsalor.misio.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.content.pm.PackageManager;

/**
 * Runtime permissions for the camera and the microphone: the action runs at once when the
 * permissions are held; otherwise the system prompt is shown and the user taps again after
 * granting.
 */
public class PermissionUtil {

    public static final int CAMERA_REQUEST_CODE = CameraUtils.CAMERA_REQUEST_CODE;
    public static final int MIC_REQUEST_CODE = CAMERA_REQUEST_CODE + 1;

    public static void requestCameraPermission(Activity activity, Runnable onGranted) {
        request(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                CAMERA_REQUEST_CODE, onGranted);
    }

    public static void requestMicPermission(Activity activity, Runnable onGranted) {
        request(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MIC_REQUEST_CODE, onGranted);
    }

    /**
     * Opens this app's page in the system settings, where permissions can be granted.
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void request(Activity activity, String[] permissions, int requestCode, Runnable onGranted) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        onGranted.run();
    }
}
