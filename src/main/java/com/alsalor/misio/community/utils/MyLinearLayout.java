/*
 * A LinearLayout that passes its width spec for both dimensions when measuring, so the height gets
 * the same constraint as the width.
 */
package com.alsalor.misio.community.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact 300px width spec also makes the height exactly 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
