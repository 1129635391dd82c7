/*
 * Draws an image inside a line of text at a chosen vertical position, centring it by default. Line
 * height and drawing are handled in two steps. getSize returns the drawable's width and, when font
 * metrics are requested, rewrites ascent/top and/or descent/bottom so the line makes room for the
 * image in the chosen mode. draw then shifts the canvas to that mode's y offset and paints the
 * drawable. Besides the inherited bottom and baseline modes, the class adds its own modes numbered
 * 3 and 4.
 */
package com.alsalor.misio.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 自定义ImageSpan, 支持垂直居中
 */

public class AlignImageSpan extends ImageSpan {
    public AlignImageSpan(Drawable d) {
        this(d, ALIGN_CENTER);
    }

    /**
     * Value 3 hides the inherited constant of the same name, so inside this class the bare name
     * means this top-aligned mode; the inherited baseline mode has to be written
     * DynamicDrawableSpan.ALIGN_BASELINE.
     */
    public static final int ALIGN_BASELINE = 3;

    /**
     * Value 4 is this class's centre mode and is what the one-argument constructor selects.
     */
    public static final int ALIGN_CENTER = 4;

    public AlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // fm is null when the caller only wants the width, so the metrics are changed only when
        // they are asked for.
        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            // topS and bottomS keep the paint's gap between top and ascent and between descent and
            // bottom, so the rewritten top and bottom stay the same distance outside the new
            // ascent and descent.
            float topS = fmPaint.top - fmPaint.ascent;
            float bottomS = fmPaint.bottom - fmPaint.descent;

            // Despite its name, fontHeight is the drawable's height in pixels.
            int fontHeight = rect.height();
            float ascent;
            float descent;

            switch (mVerticalAlignment) {
                default:
                // Bottom mode, also used for any unknown value: the image's bottom rests on the
                // font descent, so ascent moves up by the image height.
                case ALIGN_BOTTOM:
                    ascent = fmPaint.descent - fontHeight;
                    fm.ascent = (int) ascent;
                    fm.top = (int) (ascent + topS);
                    break;

                case DynamicDrawableSpan.ALIGN_BASELINE:
                    fm.ascent = -fontHeight;
                    fm.top = (int) (-fontHeight + topS);
                    break;

                // Mode 3 keeps the font ascent as the image top and pushes descent down to ascent
                // plus the image height.
                case ALIGN_BASELINE:
                    descent = fontHeight + fmPaint.ascent;
                    fm.descent = (int) descent;
                    fm.bottom = (int) (descent + bottomS);
                    break;

                case ALIGN_CENTER:
                    // 获取行文本的高度
                    float fontH = fmPaint.descent - fmPaint.ascent;
                    // 计算字具体垂直居中的baseline坐标
                    float baseLine = fmPaint.descent - fontH / 2f;
                    // Example: ascent -20, descent 5, image 40 px tall. fontH is 25 and baseLine
                    // is 5 - 12.5 = -7.5. That gives ascent -27.5, cast to -27, and descent 12.5,
                    // cast to 12. fontHeight / 2 is integer division, so an odd height loses half
                    // a pixel.
                    ascent = baseLine - fontHeight / 2;
                    descent = baseLine + fontHeight / 2;
                    fm.ascent = (int) ascent;
                    fm.top = (int) (ascent + topS);

                    fm.descent = (int) descent;
                    fm.bottom = (int) (descent + bottomS);
                    break;
            }
        }
        // rect.right equals the image width only when the bounds start at x = 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // draw calls getDrawable directly rather than the weak-reference cache that getSize uses.
        Drawable drawable = getDrawable();

        Rect rect = drawable.getBounds();

        float ys;

        switch (mVerticalAlignment) {
            case ALIGN_BASELINE:
                ys = top;
                break;
            case ALIGN_CENTER:
                // Example: top 0, bottom 50, image 30 tall gives (50 - 0 - 30) / 2 + 0 = 10. The
                // sum is computed in ints before it is stored, so odd gaps round down.
                ys = (bottom - top - rect.height()) / 2 + top;
                break;
            case DynamicDrawableSpan.ALIGN_BASELINE:
                ys = y - rect.height();
                break;
            default:
                ys = bottom - rect.height();
                break;
        }

        // Save and restore keep the translation from shifting any text drawn after this span.
        canvas.save();

        canvas.translate(x, ys);

        drawable.draw(canvas);

        canvas.restore();
    }

    /**
     * The weak reference lets the drawable be garbage collected; once it is cleared, getDrawable
     * is called again and the new result is cached.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    private WeakReference<Drawable> mDrawableRef;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {
    }
}
