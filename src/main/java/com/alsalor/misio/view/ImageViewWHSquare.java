/*
 * Skinnable image view that measures its width with the incoming height spec. Its height is forced
 * to an exact size taken from App.getWindowSize(), and the width spec it was given is ignored.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alsalor.misio.util.App;

import skin.support.widget.SkinCompatImageView;

/**
 * 宽度使用高度的测量规格，高度固定为窗口尺寸
 */
public class ImageViewWHSquare extends SkinCompatImageView {

    public ImageViewWHSquare(Context context) {
        super(context);
    }

    public ImageViewWHSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWHSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Index 1 of App.getWindowSize() is read on every measure pass and becomes an EXACTLY
        // height spec.
        int width = App.getWindowSize()[1];
        //宽度设置为高度的宽度，强制宽度去正常适配
        super.onMeasure(heightMeasureSpec, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
    }
}
