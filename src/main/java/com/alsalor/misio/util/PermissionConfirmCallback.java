/*
 * Dialog callback that opens the permission settings for the stored activity when the
 * camera-permission dialog is confirmed.
 */
package com.alsalor.misio.util;

import android.app.Activity;

import com.alsalor.misio.view.dialog.DialogFactory;

final class PermissionConfirmCallback implements DialogFactory.DialogCallback
{
    private final Activity activity;

    private PermissionConfirmCallback(Activity activity)
    {
        this.activity = activity;
    }

    public static DialogFactory.DialogCallback create(Activity activity)
    {
        return new PermissionConfirmCallback(activity);
    }

    @Override
    public void onConfirm(int id)
    {
        // Confirmations from dialogs with any other id are ignored.
        if (id == CameraUtils.CAMERA_REQUEST_CODE)
        {
            PermissionUtil.openPermissionSettings(activity);
        }
    }

}
