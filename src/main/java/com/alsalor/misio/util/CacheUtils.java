/*
 * Measures and clears the app's cache. getCacheSizeLabel and getCacheSizeString add up the bytes
 * under the internal cache directory and, when external storage is mounted, the external cache
 * directory, using computeDirSize. They then format the total with formatSizeLabel or formatSize.
 * clearCache walks the same two directories with deleteRecursively. Sizes step by 1024 from bytes
 * to KB, MB, GB and TB and are rounded half-up to two decimal places.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.os.Environment;

import com.alsalor.misio.R;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils
{

    public static String getCacheSizeLabel(Context context) throws Exception
    {
        long fileSize = 0;
        File filesDir = context.getCacheDir();
        fileSize += computeDirSize(filesDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File cacheDir = context.getExternalCacheDir();
            // getExternalCacheDir can return null; computeDirSize then catches the resulting
            // exception and this directory adds 0.
            fileSize += computeDirSize(cacheDir);
        }

        // Example: a total of 1536 bytes is 1.5 KB, shown as 1.50KB inside the
        // strid_sidebar_settings_clear text.
        return formatSizeLabel(fileSize, context);
    }

    public static String getCacheSizeString(Context context) throws Exception
    {
        long fileSize = 0;
        File filesDir = context.getCacheDir();
        fileSize += computeDirSize(filesDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File cacheDir = context.getExternalCacheDir();
            fileSize += computeDirSize(cacheDir);
        }

        // Same total as getCacheSizeLabel, but returned as a bare size such as 0KB or 5.00MB with
        // no surrounding text.
        return formatSize(fileSize, context);
    }

    public static void clearCache(Context context)
    {
        File filesDir = context.getCacheDir();

        // The cache directory itself is deleted as well as its contents.
        deleteRecursively(filesDir);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File cacheDir = context.getExternalCacheDir();
            deleteRecursively(cacheDir);
        }
    }

    /**
     * Deletes children depth-first, because File.delete only removes empty directories, and then
     * deletes the file or directory itself. It stops at the first child that fails and returns
     * false, leaving that child's later siblings in place; clearCache ignores the result.
     */
    private static boolean deleteRecursively(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 递归获取指定目录下所有文件的大小
     *
     * @param dir
     * @return
     * @throws Exception
     */
    public static long computeDirSize(File dir) throws Exception
    {
        long size = 0;
        try
        {
            // listFiles returns null for a path that is not a listable directory, and dir may be
            // null; the resulting exception is caught and the bytes counted so far are returned,
            // so a failing sub-directory only drops its own share.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                    size += computeDirSize(files[i]);
                }
                else
                {
                    size += files[i].length();
                }
            }
            return size;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化文件的大小
     *
     * @param size b长整型文件大小字节.
     * @return 带单位(K,M,G,T)的格式化的字符串
     */
    public static String formatSizeLabel(double size, Context context)
    {
        double kiloByte = size / 1024;
        // Below 1024 bytes the strid_sidebar_settings_non_cache resource is returned instead of a
        // formatted size.
        if (kiloByte < 1)
        {
            return context.getString(R.string.strid_sidebar_settings_non_cache);
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1)
        {
            // Double.toString keeps the decimal value as printed, so BigDecimal rounds 1.005 to
            // 1.01 rather than rounding its binary expansion down to 1.00.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return StringUtils.getFormattedString(R.string.strid_sidebar_settings_clear, new Object[]{result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB"});
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1)
        {
            // Example: 5,242,880 bytes is 5120 KB, which is not under 1024, so this branch gives
            // 5.00MB.
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return StringUtils.getFormattedString(R.string.strid_sidebar_settings_clear, new Object[]{result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB"});
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1)
        {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return StringUtils.getFormattedString(R.string.strid_sidebar_settings_clear, new Object[]{result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"});
        }
        // Values of 1024 GB and above stay in TB, since there is no larger unit.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return StringUtils.getFormattedString(R.string.strid_sidebar_settings_clear, new Object[]{result4.setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"});
    }

    /**
     * 格式化文件的大小
     *
     * @param size b长整型文件大小字节.
     * @return 带单位(K,M,G,T)的格式化的字符串
     */
    public static String formatSize(double size, Context context)
    {
        String result = "";
        double kiloByte = size / 1024;
        if (kiloByte < 1)
        {
            // Any total under 1 KB, including an empty or unreadable cache, is reported as 0KB.
            result = "0KB";
            return result;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1)
        {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            result = result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return result;
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1)
        {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            result = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return result;
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1)
        {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            result = result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return result;
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        result = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        return result;
    }
}
