package com.alsalor.misio.view.skinview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.cesards.cropimageview.CropImageView;

import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.a;
import skin.support.widget.e;

/**
 * 皮肤改变
 */

public class SkinCompatImageView extends CropImageView implements SkinCompatSupportable {

    private a mBackgroundTintHelper;
    private e mImageHelper;

    public SkinCompatImageView(Context context) {
        this(context, null);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The helpers read the XML attributes only after super has finished.
        mBackgroundTintHelper = new a(this);
        mBackgroundTintHelper.a(attrs, defStyleAttr);

        mImageHelper = new e(this);
        mImageHelper.a(attrs, defStyleAttr);

    }

    //for background
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        // This null check covers calls made from the superclass constructor, before the helper
        // fields are assigned.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.a(resid);
        }
    }

    //for src
    @Override
    public void setImageResource(@DrawableRes int resId) {
        // The image is set only through mImageHelper. While it is null, this call has no effect.
        if (mImageHelper != null) {
            mImageHelper.a(resId);
        }
    }


    @Override
    public void applySkin() {

        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.a();
        }
        if (mImageHelper != null) {
            mImageHelper.a();
        }

    }
}
