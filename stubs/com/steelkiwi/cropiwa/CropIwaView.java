// Replaces CropIwa (com.steelkiwi.cropiwa, steelkiwi): shows an image under a fixed square crop area (80% of
// the view's shorter side), lets the user move and zoom the image within the configured limits, and on crop()
// writes the part of the image inside the area to the save config's Uri, off the main thread.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaImageViewConfig;
import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;
import com.steelkiwi.cropiwa.config.InitialPosition;

import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends View {

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private static final int MAX_DECODE_SIDE = 2048;

    private final Runnable relayout = new Runnable() {
        @Override
        public void run() {
            placeImage();
        }
    };
    private final CropIwaImageViewConfig imageConfig = new CropIwaImageViewConfig(relayout);
    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig(new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    });
    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private CropSaveCompleteListener cropSaveCompleteListener;
    private ErrorListener errorListener;
    private float lastX;
    private float lastY;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (imageConfig.isImageScaleEnabled() && bitmap != null) {
                    float scale = currentScale();
                    float target = Math.max(minScale(), Math.min(maxScale(), scale * detector.getScaleFactor()));
                    matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    keepCropAreaCovered();
                }
                return true;
            }
        });
    }

    public CropIwaImageViewConfig configureImage() {
        return imageConfig;
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        cropSaveCompleteListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Decodes and rotates the image on the calling thread, so a call from the main thread blocks
     * it while the image loads. The library loads the image in the background.
     */
    public void setImageUri(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_DECODE_SIDE) {
                opts.inSampleSize *= 2;
            }
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            if (decoded == null) {
                throw new IllegalArgumentException("Cannot decode " + uri);
            }
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            if ("file".equals(uri.getScheme())) {
                orientation = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, orientation);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                in = getContext().getContentResolver().openInputStream(uri);
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, orientation);
                in.close();
            }
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(degrees);
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
            }
            bitmap = decoded;
            placeImage();
        } catch (Exception e) {
            notifyError(e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The crop area here is always a centred square, 80% of the shorter side. In the library,
        // the crop area follows the overlay config's aspect ratio and can be resized by dragging
        // when dynamic crop is on. For example, a 1000 by 600 view gets a 480 px square from (260,
        // 60) to (740, 540).
        float side = Math.min(w, h) * 0.8f;
        cropRect.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        placeImage();
    }

    private float coverScale() {
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    private float minScale() {
        return Math.max(imageConfig.getMinScale(), coverScale());
    }

    private float maxScale() {
        return Math.max(imageConfig.getMaxScale(), coverScale());
    }

    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Puts the image at its initial position, centred on the crop area. */
    private void placeImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            invalidate();
            return;
        }
        float scale = imageConfig.getImageInitialPosition() == InitialPosition.CENTER_CROP
                ? coverScale()
                : Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        scale = Math.max(minScale(), Math.min(maxScale(), scale));
        matrix.setScale(scale, scale);
        matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f, cropRect.centerY() - bitmap.getHeight() * scale / 2f);
        keepCropAreaCovered();
    }

    /** Moves the image so no part of the crop area lies outside it. */
    private void keepCropAreaCovered() {
        RectF img = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(img);
        float dx = 0;
        float dy = 0;
        if (img.left > cropRect.left) {
            dx = cropRect.left - img.left;
        } else if (img.right < cropRect.right) {
            dx = cropRect.right - img.right;
        }
        if (img.top > cropRect.top) {
            dy = cropRect.top - img.top;
        } else if (img.bottom < cropRect.bottom) {
            dy = cropRect.bottom - img.bottom;
        }
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (imageConfig.isImageTranslationEnabled() && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCropAreaCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        if (cropRect.isEmpty()) {
            return;
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        overlayConfig.getCropShape().addToPath(shade, cropRect);
        canvas.drawPath(shade, shadePaint);
        Path outline = new Path();
        overlayConfig.getCropShape().addToPath(outline, cropRect);
        canvas.drawPath(outline, linePaint);
        if (overlayConfig.shouldDrawGrid()) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3f;
                float y = cropRect.top + cropRect.height() * i / 3f;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
            }
        }
    }

    /** Writes the image inside the crop area to saveConfig's Uri; the listeners hear the outcome on the main thread. */
    public void crop(final CropIwaSaveConfig saveConfig) {
        if (bitmap == null || cropRect.isEmpty()) {
            notifyError(new IllegalStateException("No image to crop"));
            return;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        final Rect region = new Rect();
        src.round(region);
        if (!region.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            notifyError(new IllegalStateException("Crop area is outside the image"));
            return;
        }
        final Bitmap source = bitmap;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap out = Bitmap.createBitmap(source, region.left, region.top, region.width(), region.height());
                    OutputStream os = getContext().getContentResolver().openOutputStream(saveConfig.getDstUri());
                    try {
                        out.compress(saveConfig.getCompressFormat(), saveConfig.getQuality(), os);
                    } finally {
                        os.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cropSaveCompleteListener != null) {
                                cropSaveCompleteListener.onCroppedRegionSaved(saveConfig.getDstUri());
                            }
                        }
                    });
                } catch (Throwable e) {
                    notifyError(e);
                }
            }
        }, "CropIwa-save").start();
    }

    private void notifyError(final Throwable e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
        });
    }
}
