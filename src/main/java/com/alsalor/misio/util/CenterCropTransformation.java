/*
 * Glide transformation that scales a bitmap until it covers the requested size, keeps it
 * horizontally centred and, when the height overflows, keeps the bottom part. transform takes a
 * target bitmap from Glide's pool, and centerCropBitmap draws into it through the matrix from
 * computeCenterCropMatrix. An unused pooled bitmap is handed back. The two offset helpers pick the
 * translation for a CropImageView crop type; only CENTER_BOTTOM is passed here.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.cesards.cropimageview.CropImageView;

public class CenterCropTransformation extends BitmapTransformation
{
    public CenterCropTransformation(Context context)
    {
        super(context);
    }

    public CenterCropTransformation(BitmapPool pool)
    {
        super( pool);
    }


    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {

        // A bitmap with no known config falls back to ARGB_8888, so the pool request always has a
        // config.
        Bitmap.Config axis = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;

        Bitmap outBitmap = pool.get(outWidth, outHeight, axis);
        Bitmap transformed = centerCropBitmap(outBitmap, toTransform, outWidth, outHeight);
        // centerCropBitmap returns the source itself when it already has the output size, or null
        // for empty input, leaving the pooled bitmap unused; that bitmap goes back to the pool, or
        // is recycled if the pool refuses it.
        if (outBitmap != null && outBitmap != transformed)
        {
            if (!pool.put(outBitmap))
            {
                outBitmap.recycle();
            }
        }
        return transformed;
    }

    @Override
    public String getId()
    {
        // Glide uses this id in its cache keys, so it must differ from other transformations' ids
        // and change if the drawing changes.
        return "CenterBottomCrop.com.alsalor.misio.util";
    }

    public static Bitmap centerCropBitmap(Bitmap recycled, Bitmap toCrop, int width, int height)
    {
        if (toCrop == null)
        {
            return null;
        }
        else if (toCrop.getWidth() == width && toCrop.getHeight() == height)
        {
            return toCrop;
        }
        // A zero dimension would divide by zero when the scale is computed, so no bitmap is
        // produced.
        if (toCrop.getHeight() == 0 || toCrop.getWidth() == 0)
        {
            return null;
        }
        final Bitmap result;

        Matrix m = computeCenterCropMatrix(toCrop.getWidth(), toCrop.getHeight(), width, height);

        if (recycled == null)
        {
            result = Bitmap.createBitmap(width, height, toCrop.getConfig() != null ? toCrop.getConfig() : Bitmap.Config.ARGB_8888);
        }
        else
        {
            result = recycled;

        }

        // We don't add or remove alpha, so keep the alpha setting of the Bitmap we were given.
        TransformationUtils.setAlpha(toCrop, result);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toCrop, m, paint);
        return result;
    }

    public static Matrix computeCenterCropMatrix(int inWidth, int inHeight, int outWidth, int outHeight)
    {
        Matrix m = new Matrix();
        final float scale;
        // The larger of the two scale factors is used so the scaled image covers both output
        // dimensions; the other dimension overflows and is cropped.
        if( outWidth / (float) inWidth > outHeight / (float) inHeight )
        {
            scale = (outWidth / (float) inWidth);
        }
        else
        {
            scale = (outHeight / (float) inHeight);
        }

        m.setScale(scale, scale);

        float dx;

        float dy;
        // the width fills the output, so only the height is cropped
        boolean translateHeight = outWidth / (float) inWidth > outHeight / (float) inHeight;
        // Traced: input 100x200 to output 100x100 gives scale 1 and translateHeight true, so dx is
        // 0 and dy is 100 - 200 = -100, keeping the bottom half. Input 200x100 to 100x100 also
        // gives scale 1 but translateHeight false, so dx is (100 - 200) / 2 = -50 and dy is 0,
        // keeping the centre.
        dx = horizontalOffset(CropImageView.CropType.CENTER_BOTTOM, outWidth, inWidth * scale, translateHeight);
        dy = verticalOffset(CropImageView.CropType.CENTER_BOTTOM, outHeight, inHeight * scale, translateHeight);
        m.postTranslate(dx, dy);
        return m;
    }

    /**
     * Shifts vertically only when the height is the cropped side. Bottom types align the scaled
     * bottom edge with the output, left-centre and right-centre split the overflow in half, and
     * all other types stay at 0.
     */
    private static float verticalOffset(CropImageView.CropType type, int fullImageSpace, float scaledEmptySpace, boolean translateY)
    {
        if (translateY)
        {
            switch (type)
            {
                case CENTER_BOTTOM:
                case LEFT_BOTTOM:
                case RIGHT_BOTTOM:
                    return fullImageSpace - scaledEmptySpace;
                case LEFT_CENTER:
                case RIGHT_CENTER:
                    return (fullImageSpace - scaledEmptySpace) / 2;
                default:
            }
        }
        return 0f;
    }

    /**
     * Shifts horizontally only when translateY is false, meaning the width overflows. Right types
     * align the right edges, centre-top and centre-bottom split the overflow evenly, and other
     * types leave 0.
     */
    private static float horizontalOffset(CropImageView.CropType type, int fullImageSpace, float scaledEmptySpace, boolean translateY)
    {
        if (!translateY)
        {
            switch (type)
            {
                case RIGHT_BOTTOM:
                case RIGHT_CENTER:
                case RIGHT_TOP:
                    return fullImageSpace - scaledEmptySpace;
                case CENTER_TOP:
                case CENTER_BOTTOM:
                    return (fullImageSpace - scaledEmptySpace) / 2;
                default:
            }
        }
        return 0f;
    }
}
