/*
 * A plain View that draws a single black, 4 px, anti-aliased line between two points set through
 * setLine. The points default to 0, so until setLine is called the line has zero length at the
 * view's origin. Coordinates are in the view's own pixel space.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class BiasLine extends View {

    private Paint paint = null;

    private float downX, downY, upX, upY;
    private float height = 0;

    public BiasLine(Context context) {
        super(context,null);
        setWillNotDraw(false);
        init();
    }

    public BiasLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        init();
    }

    public BiasLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        init();
    }

    private void init(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The start point comes first and the end point second; invalidate schedules onDraw so the new
     * line appears on the next frame.
     */
    public void setLine(float upX,float upY, float downX,float downY){
        this.downX = downX;
        this.upX = upX;
        this.downY = downY;
        this.upY = upY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(upX, upY, downX, downY, paint);
        Log.e("TAG","ondraw");
    }
}
