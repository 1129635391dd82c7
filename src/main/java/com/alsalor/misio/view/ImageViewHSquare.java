/*
 * Shows an image in a square sized by its height: onMeasure passes the height spec to the
 * superclass for both dimensions, so an exact 40-pixel height yields a 40 by 40 view.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 根据高度维持一个正方形形象
 */
public class ImageViewHSquare extends ImageView {
    public ImageViewHSquare(Context context) {
        super(context);
    }

    public ImageViewHSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewHSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
