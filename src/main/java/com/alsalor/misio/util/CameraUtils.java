/*
 * Starts the system camera to take a photo into a given Uri after checking the CAMERA permission.
 * When the permission is denied, it shows a dialog whose confirm callback,
 * PermissionConfirmCallback, leads to the permission settings.
 */
package com.alsalor.misio.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;

import com.alsalor.misio.R;
import com.alsalor.misio.view.dialog.DialogFactory;

public class CameraUtils
{

    /**
     * Id given to the denied-permission dialog; PermissionConfirmCallback acts only on this id.
     */
    public static final int CAMERA_REQUEST_CODE = 100001;

    public static void startImageCapture(Activity activity, Uri cameraPicUri, int requestCode)
    {
        boolean cameraGranted = PermissionChecker.checkPermission(activity, Manifest.permission.CAMERA, android.os.Process.myPid(),
            android.os.Process.myUid(), activity.getPackageName()) == PermissionChecker.PERMISSION_GRANTED;
        if( !cameraGranted )
        {
            Dialog dialog = DialogFactory.createDialog(activity, StringUtils.getFormattedString(R.string.strid_common_unAllowed_camera, new Object[0]), null, null, CAMERA_REQUEST_CODE,
                PermissionConfirmCallback.create(activity));

            dialog.show();

            // No capture intent is sent until the permission is granted and this method is called
            // again.
            return;
        }

        final Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try
        {
            // With EXTRA_OUTPUT the photo is written to cameraPicUri, and the result carrying
            // requestCode reaches the activity's onActivityResult.
            photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPicUri);
            photoCaptureIntent.putExtra("return-data", false); // make sure we get nothing back
            activity.startActivityForResult(photoCaptureIntent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            // If no app handles image capture, the exception is only logged and the caller
            // receives no result.
            e.printStackTrace();
        }

    }
}
