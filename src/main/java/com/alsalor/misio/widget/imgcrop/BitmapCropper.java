/*
 * Maps a crop rectangle drawn over a displayed image back into source-bitmap pixels, cuts out that
 * region and can scale it to a square. Also holds the argument keys and request codes shared by
 * the crop screens.
 */
package com.alsalor.misio.widget.imgcrop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

public class BitmapCropper {

    public static final String TAG = BitmapCropper.class.getSimpleName();
    public static final int REQUEST_PICK = 2347;
    public static final int REQUEST_CROP = 1431;
    public static final String KEY_PIC_PATH = "key_pic_path";
    public static final String KEY_PIC_SELECTED = "key_pic_selected";
    public static final String KEY_ARG_IS_CIRCLE = "KEY_ARG_IS_CIRCLE" ;
    public static int maxSize = 500;

    public boolean selected = false;

    /**
     * @param source      源图片
     * @param vwRect      裁剪框
     * @param containerRf cropcontainer 的rectf
     * @param size        可指定缩放尺寸
     * @return Bitmap
     */
    public static Bitmap cropBitmap(Bitmap source, Rect vwRect, RectF containerRf, int size) {
        // scale is on-screen pixels per source pixel: a 1000-wide container over a 2000-wide
        // bitmap gives 0.5, so a rect 100 px past the container's left edge maps to x 200, and a
        // 400 px width maps to 800.
        float scale = containerRf.width() / source.getWidth();
        int semiX = (int) ((vwRect.left - containerRf.left) / scale);
        int semiY = (int) ((vwRect.top - containerRf.top) / scale);
        int semiW = (int) (vwRect.width() / scale);
        int semiH = (int) (vwRect.height() / scale);
        // Clamps the region into the bitmap so that createBitmap receives in-range bounds.
        if (semiX < 0) {
            semiX = 0;
        }
        if (semiY < 0) {
            semiY = 0;
        }
        if (semiX + semiW > source.getWidth()) {
            semiW = source.getWidth() - semiX;
        }
        if (semiY + semiH > source.getHeight()) {
            semiH = source.getHeight() - semiY;
        }
        int min = semiW < size ? size : semiW;
        size = semiW <= size ? min : size;
        Bitmap silk = source;

        try {
            silk = Bitmap.createBitmap(source, semiX, semiY, semiW, semiH);
            // Scales to size x size only when size matches neither side, so an 800x800 region with
            // size 500 becomes 500x500.
            if (size != semiW && size != semiH) {
                silk = Bitmap.createScaledBitmap(silk, size, size, true);
            }
        } catch (OutOfMemoryError e) {
            Log.v(TAG, "OOM when create bitmap");
            return silk;
        }
        return silk;
    }

}
