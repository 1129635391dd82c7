/*
 * Reports the total and free space of external storage and of the data partition through StatFs,
 * in bytes or in KB, MB and GB. Each byte figure is block size times a block count. The three
 * static helpers pick the long-valued StatFs calls on API 18 and later, and the int-valued ones
 * before. The unit variants chain onto each other, each dividing the previous result by 1024.
 */
package com.aliyun.alink.utils;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class DiskUtils {

    public static long getExternalStorageSize() {
        long size = 0;
        // Returns 0 unless external storage is in the mounted state, so an unmounted or read-only
        // volume counts as empty.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState())) {
            File file = android.os.Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blockSize = getBlockSize(statFs);
            long blockCounts = getBlockCount(statFs);
            // Example: 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes, computed
            // in long.
            size = blockSize * blockCounts;
        }
        return size;
    }

    public static long getExternalStorageSizeInKB() {
        // Integer division truncates at every step: 1,572,864 bytes becomes 1536 KB, then 1 MB,
        // then 0 GB.
        return getExternalStorageSize() / 1024;
    }

    public static long getExternalStorageSizeInMB() {
        return getExternalStorageSizeInKB() / 1024;
    }

    public static long getExternalStorageSizeInGB() {
        return getExternalStorageSizeInMB() / 1024;
    }

    public static long getExternalStorageAvailableSize() {
        long size = 0;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState())) {
            File file = android.os.Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blockSize = getBlockSize(statFs);
            long availableBlocks = getAvailableBlocks(statFs);
            // Available blocks are the ones usable by applications, which StatFs counts apart from
            // free blocks reserved for the system.
            size = blockSize * availableBlocks;
        }
        return size;
    }

    public static long getExternalStorageAvailableSizeInKB() {
        return getExternalStorageAvailableSize() / 1024;
    }

    public static long getExternalStorageAvailableSizeInMB() {
        return getExternalStorageAvailableSizeInKB() / 1024;
    }

    public static long getExternalStorageAvailableSizeInGB() {
        return getExternalStorageAvailableSizeInMB() / 1024;
    }

    public static long getDataStorageSize() {
        // The data directory is queried with no mount-state check, unlike external storage.
        File file = android.os.Environment.getDataDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = getBlockSize(statFs);
        long blockCounts = getBlockCount(statFs);
        return blockSize * blockCounts;
    }

    public static long getDataStorageSizeInKB() {
        return getDataStorageSize() / 1024;
    }

    public static long getDataStorageSizeInMB() {
        return getDataStorageSizeInKB() / 1024;
    }

    public static long getDataStorageSizeInGB() {
        return getDataStorageSizeInMB() / 1024;
    }

    public static long getDataStorageAvailableSize() {
        File file = android.os.Environment.getDataDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = getBlockSize(statFs);
        long availableBlocks = getAvailableBlocks(statFs);
        return blockSize * availableBlocks;
    }

    public static long getDataStorageAvailableSizeInKB() {
        return getDataStorageAvailableSize() / 1024;
    }

    public static long getDataStorageAvailableSizeInMB() {
        return getDataStorageAvailableSizeInKB() / 1024;
    }

    public static long getDataStorageAvailableSizeInGB() {
        return getDataStorageAvailableSizeInMB() / 1024;
    }

    static long getBlockSize(StatFs statFs) {
        long blockSize = 0;
        // The long variants exist only from API 18; on older releases the int results are widened
        // to long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
        } else {
            blockSize = statFs.getBlockSize();
        }
        return blockSize;
    }

    static long getBlockCount(StatFs statFs) {
        long blockCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockCount = statFs.getBlockCountLong();
        } else {
            blockCount = statFs.getBlockCount();
        }
        return blockCount;
    }

    static long getAvailableBlocks(StatFs statFs) {
        long availableBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            availableBlocks = statFs.getAvailableBlocks();
        }
        return availableBlocks;
    }
}
