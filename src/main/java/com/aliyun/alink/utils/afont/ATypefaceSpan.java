/*
 * Applies a typeface registered in ATypefaceManager to a span of text, with the same logic for
 * drawing and for measuring so measured widths match what is drawn. If the family isn't installed,
 * the paint's typeface is set to null. In that case any bold or italic from the previous typeface
 * is only faked on the paint.
 */
package com.aliyun.alink.utils.afont;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class ATypefaceSpan extends TypefaceSpan {

    private ATypefaceSpan(Parcel src) {
        super(src);
    }

    public ATypefaceSpan(String family) {
        super(family);
        this.family = family;
    }

    private String family = null;

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds, family);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint, family);
    }

    private static void apply(Paint paint, String family) {
        int oldStyle = 0;

        Typeface old = paint.getTypeface();
        if (null != old) {
            oldStyle = old.getStyle();
        }

        Typeface newTypeface = ATypefaceManager.getTypeface(family);

        // style bits the new typeface cannot render itself are faked on the paint
        int fake = oldStyle;
        if (null != newTypeface) {
            // Only style bits the old typeface had and the new one lacks are faked. Example: old
            // BOLD_ITALIC (3) and new BOLD (1) give 3 & ~1 = 2, so only italic is simulated, with
            // a -0.25 skew.
            fake &= ~newTypeface.getStyle();
        }

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(newTypeface);
    }

}
