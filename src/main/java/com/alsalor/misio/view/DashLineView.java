/*
 * Draws a dotted line as a row of filled circles along the top edge of the view, spaced evenly
 * across its width.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DisplayUtil;

/**
 * 虚线
 */
public class DashLineView extends View {
    private Paint mPaint;
    /**
     * ARGB string with alpha 0x0C, a faint black.
     */
    private int mDashColor = Color.parseColor("#0C000000");
    /**
     * Dot diameter and gap are turned into pixels through the App context's resources when the
     * view is built.
     */
    private float mDashSize = DisplayUtil.dpToPx(App.getAppContext().getResources(),3.36f);
    private float mDashSpace = DisplayUtil.dpToPx(App.getAppContext().getResources(),4.2f);

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mPaint = new Paint();
        init();
    }

    private void init() {
        mPaint.setColor(mDashColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() > 0) {
            float maxX = getWidth();
            float x = 0;
            // Each step moves by diameter plus gap, e.g. 6 px dots with 8 px gaps put centers at
            // 3, 17, 31 and so on. A dot that starts just before the right edge may be clipped,
            // and the view needs at least one diameter of height.
            while (x < maxX){
                canvas.drawCircle(mDashSize / 2 +x,mDashSize/2,mDashSize/2, mPaint);
                x =  x + mDashSize+mDashSpace;
            }
        }
    }
}
