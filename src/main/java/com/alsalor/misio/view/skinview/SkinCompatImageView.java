/*
 * Crop-capable image view that follows skin changes through two library helpers, one for the
 * background and one for the image source. Both load their resource ids from the layout attributes
 * in the constructor, and applySkin asks each to reapply them. The setters route resource ids
 * through the helpers so later skin switches use them.
 */
package com.alsalor.misio.view.skinview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.cesards.cropimageview.CropImageView;

import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatImageHelper;

/**
 * 皮肤改变
 */

public class SkinCompatImageView extends CropImageView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    private SkinCompatImageHelper mImageHelper;

    public SkinCompatImageView(Context context) {
        this(context, null);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        mImageHelper = new SkinCompatImageHelper(this);
        mImageHelper.loadFromAttributes(attrs, defStyleAttr);

    }

    //for background
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        // The helpers are only assigned after the superclass constructor returns, so calls made
        // before then skip them.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    //for src
    @Override
    public void setImageResource(@DrawableRes int resId) {
        // The superclass setter is not called; the image is set only through the helper, so before
        // the helper exists the call has no effect.
        if (mImageHelper != null) {
            mImageHelper.setImageResource(resId);
        }
    }


    @Override
    public void applySkin() {

        // Only the two helpers reapply the skin; nothing else in the view is refreshed.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        if (mImageHelper != null) {
            mImageHelper.applySkin();
        }

    }
}
