/*
 * Handles the system's download-complete broadcast. When the finished download's ID equals the ID
 * stored on App as versionDownloadId, it builds a view intent that types the downloaded file as an
 * Android package and starts it, so the installer can open the file. Before Android N, a content:
 * URI from DownloadManager is first turned into a file: URI through getFilePathFromUri. Any
 * exception while building or starting the intent is shown to the user as a toast.
 */
package com.alsalor.misio.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.alsalor.misio.R;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ToastUtil;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadCompleteReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) return;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is returned when the extra is absent, so a broadcast without an ID matches only a
        // stored ID of -1.
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The stored ID is checked for null first because comparing it with the long downId
        // unboxes it.
        if (App.getInstance().versionDownloadId != null &&
                App.getInstance().versionDownloadId == downId) {
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setType("application/vnd.android.package-archive");
                i.setData(downloadManager.getUriForDownloadedFile(downId));
                Uri downloadUri = downloadManager.getUriForDownloadedFile(downId);
                AppLogger.debug(TAG, "download-uri:" + downloadUri);

                // Before Android N, a content: URI is turned into a file path and a file: URI. Any
                // other scheme, or any content: URI on newer versions, is used as it is.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && downloadUri != null
                        && downloadUri.toString().toLowerCase().startsWith("content:")) {
                    String realFilePath = getFilePathFromUri(context, downloadUri);
                    downloadUri = Uri.fromFile(new File(realFilePath));
                    AppLogger.debug(TAG, "download-uri-convert:" + downloadUri);
                }

                // Data and type are set in one call, since Intent.setData or setType alone clears
                // the other one.
                i.setDataAndType(downloadUri, "application/vnd.android.package-archive");
                // setFlags replaces any earlier flags. NEW_TASK lets a receiver's context start an
                // activity, and the read grant lets the installer open a content: URI.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(i);
            } catch (Exception e) {
                ToastUtil.showToast(context.getString(R.string.strid_common_app_auto_install_fail), context);
            }

        } else if (App.getInstance().versionHwDownId != null &&
                App.getInstance().versionHwDownId == downId) {
        }
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        String path = null;
        // Only the first row is read; with no row the method returns null.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }
}
