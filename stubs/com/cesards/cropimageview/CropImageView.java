// Replaces CropImageView (com.cesards.cropimageview, cesards): an ImageView that scales its image to cover the
// view like centerCrop, but keeps the side named by its CropType instead of the centre. NONE is a plain ImageView.
package com.cesards.cropimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CropImageView extends AppCompatImageView {

    public enum CropType {
        NONE, LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM, CENTER_TOP, CENTER_BOTTOM
    }

    private CropType cropType = CropType.NONE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCropType(CropType cropType) {
        this.cropType = cropType == null ? CropType.NONE : cropType;
        if (this.cropType != CropType.NONE) {
            setScaleType(ScaleType.MATRIX);
        }
        requestLayout();
        invalidate();
    }

    public CropType getCropType() {
        return cropType;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable d = getDrawable();
        if (cropType != CropType.NONE && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int vw = r - l - getPaddingLeft() - getPaddingRight();
            int vh = b - t - getPaddingTop() - getPaddingBottom();
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            float scale = Math.max(vw / (float) dw, vh / (float) dh);
            float dx = vw - dw * scale;   // <= 0: overflow to shift by
            float dy = vh - dh * scale;
            float fx;
            float fy;
            switch (cropType) {
                case LEFT_TOP: fx = 0; fy = 0; break;
                case LEFT_CENTER: fx = 0; fy = .5f; break;
                case LEFT_BOTTOM: fx = 0; fy = 1; break;
                case RIGHT_TOP: fx = 1; fy = 0; break;
                case RIGHT_CENTER: fx = 1; fy = .5f; break;
                case RIGHT_BOTTOM: fx = 1; fy = 1; break;
                case CENTER_TOP: fx = .5f; fy = 0; break;
                default: fx = .5f; fy = 1; break;   // CENTER_BOTTOM
            }
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            m.postTranslate(dx * fx, dy * fy);
            setImageMatrix(m);
        }
        return changed;
    }
}
