/*
 * Every uri of this authority maps to the same file in the app's private files folder, opened in
 * the mode the caller asks for. The type is reported as JPEG, and query, insert, delete and update
 * do nothing.
 */
package com.alsalor.misio.cope;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera app write its picture into this app's private files folder when no external
 * storage is mounted: screens pass CONTENT_URI as MediaStore.EXTRA_OUTPUT, and the picture lands
 * in files/temp_photo.jpg.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.alsalor.misio.cope";
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TEMP_PHOTO_FILE_NAME);

    @Override
    public boolean onCreate() {
        // Nothing to set up, so the provider reports that it loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri's path is never read, so any uri of this authority opens files/temp_photo.jpg.
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        // parseMode turns a mode string such as "r" or "w" into open flags; reading a file that
        // does not exist throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
