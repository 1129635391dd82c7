package com.alsalor.misio.community.view.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's pictures grouped by folder, for the album picker, and the picker's selection:
 * LocalAlbumDetail ticks photos into getCheckedItems(); setSelectFinished(true) moves them into
 * getSelectedPhotos() and turns select mode on, which the topic editor then reads.
 */
public class LocalAlbumManager {

    private static final LocalAlbumManager INSTANCE = new LocalAlbumManager();

    private Context context;
    private final Map<String, List<PhotoItem>> folders = new LinkedHashMap<>();
    private final List<PhotoItem> checkedItems = new ArrayList<>();
    private final List<PhotoItem> selectedPhotos = new ArrayList<>();
    private boolean selectMode;

    public static LocalAlbumManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public boolean isInitialized() {
        return context != null;
    }

    /**
     * Reads every picture of the media store, newest first, into its folder (bucket) list.
     */
    public synchronized void initImages() {
        folders.clear();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String folder = cursor.getString(1);
                List<PhotoItem> list = folders.get(folder);
                if (list == null) {
                    list = new ArrayList<>();
                    folders.put(folder, list);
                }
                list.add(new PhotoItem(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id)).toString()));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the pictures first if nothing has read them yet (the picker asks before its own read).
     */
    public synchronized Map<String, List<PhotoItem>> getFolders() {
        if (folders.isEmpty()) {
            initImages();
        }
        return folders;
    }

    public List<PhotoItem> getFolder(String folder) {
        return folders.get(folder);
    }

    public List<PhotoItem> getCheckedItems() {
        return checkedItems;
    }

    public List<PhotoItem> getSelectedPhotos() {
        return selectedPhotos;
    }

    public int getSelectedCount() {
        return selectedPhotos.size();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * false when a picking session starts (the ticks are cleared); true when it is confirmed.
     */
    public void setSelectFinished(boolean finished) {
        if (finished) {
            selectedPhotos.addAll(checkedItems);
            selectMode = true;
        }
        checkedItems.clear();
    }

    /**
     * One picture, by its content uri.
     */
    public static class PhotoItem {
        private final String uri;

        public PhotoItem(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }
}
