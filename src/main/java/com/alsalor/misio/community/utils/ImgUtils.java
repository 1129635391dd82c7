/*
 * Image helpers built on BitmapFactory bounds decoding and on Glide loading. The main path runs
 * compressImage, then compressImageToSize, then compressImageOrGif. It checks that the file
 * decodes and computes a target size with a fixed width and a proportional height. It then loads
 * the image through Glide at that size and writes a new UUID-named file into the app's external
 * cache directory, as JPEG for bitmaps or as raw bytes for GIFs. The other helpers read image
 * dimensions, copy files and save a Bitmap as a JPEG at a path.
 */
package com.alsalor.misio.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class ImgUtils {
    public static final String TAG = "ImgUtils";
    /**
     * Target width used by compressImage; the output height follows the source's aspect ratio.
     */
    public static final int MAX_WIDTH = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0–100 scale.
     */
    public static final int JPEG_QUALITY = 100;

    /**
     * Fills imgSize with the target width and height when it has at least two slots, and returns
     * null when the source is not a valid image or the conversion fails.
     */
    public static File compressImage(Context context, String filePath, int[] imgSize) throws IOException {
        File file = compressImageToSize(context, filePath, MAX_WIDTH, imgSize);
        if (file != null) {
            AppLogger.debug(TAG, "size-compress-after:" + file.length() + "-->" + file.exists());
        }
        return file;
    }

    /**
     * Only the width counts. For example, outWidth 3000 with reqWidth 1280 gives round(2.34) = 2,
     * and any width at or below reqWidth gives 1; reqHeight is ignored.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int width = options.outWidth;

        int inSampleSize = 1;

        if (width > reqWidth) {

            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = widthRatio;
        }

        return inSampleSize;
    }

    public static boolean isValidImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels. BitmapFactory
        // reports -1 for a file it cannot decode, and a zero dimension is also treated as invalid.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth == -1 || options.outHeight == -1
                || options.outWidth == 0 || options.outHeight == 0) {
            return false;
        }
        return true;
    }

    public static File compressImageToSize(Context context, String filePath, int maxSize, int[] out_imgSize) {

        return compressImageOrGif(context, filePath, maxSize, out_imgSize, true);
    }

    /**
     * Returns null for an invalid image or when loading or writing fails. If isconvert is false, the output is always a JPEG. If
     * true, GIFs keep their bytes and bitmaps become JPEG. Other drawable types leave the result
     * null.
     */
    public static File compressImageOrGif(Context context, String filePath, int maxSize, int[] out_imgSize, boolean isconvert) {

        File outPutFile = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        if (!isValidImage(filePath)) {
            return outPutFile;
        }

        // Height over width, with a guard against dividing by zero. For example, 1000×750 with
        // maxSize 1280 gives a ratio of 0.75 and a target of 1280×960; the width is always
        // maxSize, even for images narrower than that.
        float widthHeightRatio = options.outHeight * 1.0f / (options.outWidth != 0 ? options.outWidth : 1);
        int new_width = maxSize;
        int new_height = (int) (widthHeightRatio * new_width);
        // The caller receives the target size, not the dimensions of the file actually written.
        if (out_imgSize != null && out_imgSize.length > 1) {
            out_imgSize[0] = new_width;
            out_imgSize[1] = new_height;
        }

        String outFileName = UUID.randomUUID().toString();
        try {

            // With isconvert false, Glide is forced to decode a bitmap, so even a GIF becomes a
            // single-frame JPEG.
            if (!isconvert) {
                outPutFile = new File(App.getAppContext().getExternalCacheDir(), outFileName + ".jpg");
                AppLogger.debug(TAG, "value:ignore-gif:");
                // get() blocks the current thread until Glide finishes loading and resizing the
                // image.
                Bitmap scaled = scaleBitmap(Glide
                        .with(context).load(filePath)
                        .asBitmap()
                        .into(new_width, new_height)
                        .get(), new_width, new_height);
                FileOutputStream jpgStream = new FileOutputStream(outPutFile);
                try {
                    scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpgStream);
                } finally {
                    jpgStream.close();
                }

            } else {
                GlideDrawable drawable = Glide
                        .with(context).load(filePath)
                        .into(new_width, new_height)
                        .get();
                // A GIF is written from its original encoded bytes, so no frame scaling is
                // applied.
                if (drawable instanceof GifDrawable) {
                    outPutFile = new File(App.getAppContext().getExternalCacheDir(), outFileName + ".gif");
                    FileOutputStream outputStream = new FileOutputStream(outPutFile);
                    try {
                        outputStream.write(((GifDrawable) drawable).getData());
                    } finally {
                        outputStream.close();
                    }

                    AppLogger.debug(TAG, "value:isgif:");
                } else if (drawable instanceof GlideBitmapDrawable) {
                    // A static bitmap is downscaled if needed and then re-encoded as JPEG in the
                    // cache directory.
                    outPutFile = new File(App.getAppContext().getExternalCacheDir(), outFileName + ".jpg");
                    AppLogger.debug(TAG, "value:is-not-gif:" + drawable.getClass().getName());
                    Bitmap scaled = scaleBitmap(((GlideBitmapDrawable) drawable).getBitmap(), new_width, new_height);
                    FileOutputStream outputStream = new FileOutputStream(outPutFile);
                    try {
                        scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
                    } finally {
                        outputStream.close();
                    }
                }
            }


        } catch (InterruptedException e) {
            // Each failure, whether an interrupted or failed Glide load or a file write error, is
            // printed and turned into a null result.
            e.printStackTrace();
            outPutFile = null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            outPutFile = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            outPutFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            outPutFile = null;
        }

        AppLogger.debug(TAG, "decodeSupportBitmapFromResource:" + outPutFile);

        return outPutFile;
    }

    /**
     * Only shrinks: a bitmap no wider than new_width is returned unchanged. When a scaled copy is
     * made, the source bitmap is recycled, so the caller must not use it afterward.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int new_width, int newheight) {
        if (bitmap == null) {
            return null;
        }

        Bitmap newBitMap = bitmap.getWidth() > new_width ? Bitmap.createScaledBitmap(bitmap, new_width, newheight, true) : bitmap;
        if (newBitMap != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }

        return newBitMap;
    }

    /**
     * Copies in 1 KB chunks; any exception from opening, reading or writing is printed rather than
     * rethrown.
     */
    public static void copy(File in, File out)
            throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(in);
            fos = new FileOutputStream(out);
            byte[] b = new byte[1024];
            int i = 0;
            while ((i = fis.read(b)) > 0) {
                fos.write(b, 0, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A bounds-only decode, so an undecodable file yields {-1, -1}.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * The same bounds read, done for a drawable resource through the application's Resources.
     */
    public static int[] getResourceImageSize(@DrawableRes int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(App.getAppContext().getResources(), resId, options);
        return new int[]{options.outWidth, options.outHeight};
    }
    /**
     * 保存图片到指定路径
     * @param path 要保存的文件路径
     * @param bm 要保存的Bitmap
     * @param quality 保存图片的质量
     * @throws IOException 抛给调用者处理
     */
    public static void saveBitmap(String path, Bitmap bm, int quality) throws IOException {
        // A null bitmap makes this a no-op. The directory is everything before the last separator,
        // so path must contain one, or substring throws.
        if (bm != null) {
            /* 创建目录 */
            File dir = new File(path.substring(0, path.lastIndexOf(File.separator)));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            /* 创建一个新文件的输出流 */
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            /* 将Bitmap压缩成JPG文件 */
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        }
    }

}
