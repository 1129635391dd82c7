/*
 * Draws a progress ring with a dot at its end, and a number inside the dot, beneath this layout's
 * children. setProgress stores a clamped value and schedules a redraw. onSizeChanged records the
 * size and calls init, which builds the paints, three sweep gradients and the ring's bounding
 * rectangle. onDraw reads all of these, so init must run before any progress of zero or more is
 * drawn.
 */
package com.alsalor.misio.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DisplayUtil;

public class CircleProgressLayout extends FrameLayout {
    private int mWidth;
    private int mHeight;
    private Paint mPaintBorder;
    private SweepGradient mSweepGradient;
    private SweepGradient mSweepGradientLevel2;
    private SweepGradient mSweepGradientLevel3;
    private RectF mRectf;
    private int mStrokeWidth = (int) DisplayUtil.dpToPx(App.getAppContext().getResources(), 10.08f);
    private int mCircleRaidus = (int) DisplayUtil.dpToPx(App.getAppContext().getResources(), 18.06f);
    /**
     * A value of -1 means nothing is drawn. setProgress keeps the value between -1 and 100.
     */
    private float mProgress = -1;
    private Paint mPaintTxt;
    private int mTextSize = (int) DisplayUtil.dpToPx(App.getAppContext().getResources(), 13.44f);
    /**
     * Progress above this, about 33.33, switches the arc to the level-2 gradient and the dot to
     * the level-3 gradient.
     */
    public static final float MAX_SHADOW_PROGRESS_VALUE = 100f / 3f;

    public CircleProgressLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default. Without this the ring would never appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        init();
    }

    public void init(){
        mPaintBorder = new Paint();
        mPaintBorder.setAntiAlias(true);
        mPaintBorder.setStrokeWidth(mStrokeWidth);
        mPaintBorder.setStyle(Paint.Style.STROKE);
        mPaintBorder.setStrokeCap(Paint.Cap.ROUND);

        mPaintTxt = new Paint();
        mPaintTxt.setAntiAlias(true);
        mPaintTxt.setColor(Color.WHITE);
        mPaintTxt.setTextSize(mTextSize);


        //level1
        mSweepGradient = new SweepGradient(mWidth / 2, mWidth / 2, new int[]{Color.parseColor("#FB8E95"),
                Color.parseColor("#EA7DCD")}, null);
        Matrix mMatrix = new Matrix();
        mMatrix.postRotate(-110, mWidth / 2, mWidth / 2); //设置SweepGradient渲染起始位置
        mSweepGradient.setLocalMatrix(mMatrix);
        mPaintBorder.setShader(mSweepGradient);
        //level2
        mSweepGradientLevel2 = new SweepGradient(mWidth / 2, mWidth / 2, new int[]{Color.parseColor("#4AB9FF"),
                Color.parseColor("#00E7B8")}, null);

        Matrix mMatrix2 = new Matrix();
        mMatrix2.postRotate(-100, mWidth / 2, mWidth / 2); //设置SweepGradient渲染起始位置
        mSweepGradientLevel2.setLocalMatrix(mMatrix2);
        //level3
        mSweepGradientLevel3 = new SweepGradient(mWidth / 2, mWidth / 2, new int[]{Color.parseColor("#4AB9FF"),
                Color.parseColor("#00E7B8")}, null);

        // level3 gets its own rotated matrix for the dot's gradient start position
        Matrix mMatrix3 = new Matrix();
        mMatrix3.postRotate(-70, mWidth / 2, mWidth / 2);
        mSweepGradientLevel3.setLocalMatrix(mMatrix3);

        // The rectangle is inset by half the stroke width so the stroke stays inside the view.
        // Both vertical bounds use the width, so the ring is square and sized from the width.
        mRectf = new RectF(mStrokeWidth/2 + getPaddingLeft(), mStrokeWidth/2 + getPaddingTop(), mWidth - getPaddingRight() - mStrokeWidth/2, mWidth-getPaddingBottom() - mStrokeWidth/2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        if (mProgress < 0){
            return;
        }

        // Each draw sets the shader again, because the dot step below may have left the level-3
        // shader on the shared paint.
        if (mProgress > MAX_SHADOW_PROGRESS_VALUE) {
            mPaintBorder.setShader(mSweepGradientLevel2);
        } else {
            mPaintBorder.setShader(mSweepGradient);
        }

        //小圆点位置，借鉴三角函数

        float x0 = (float)this.getWidth() / 2.0F;
        float y0 = (float)this.getHeight() / 2.0F;
        // The angle starts at 12 o'clock, which is -π/2, and grows clockwise. For example,
        // progress 50 gives π/2, so cos is 0, sin is 1, and the dot sits straight below the
        // centre.
        double d0 = 2 * Math.PI * (mProgress/100) - Math.PI / 2;
        int x1 = (int) (x0 + 0.5F * mRectf.width() * Math.cos(d0));
        int y1 = (int) (y0 + 0.5F * mRectf.width() * Math.sin(d0));


        mPaintBorder.setStyle(Paint.Style.STROKE);
        mPaintBorder.setStrokeWidth(mStrokeWidth);
        // The arc starts at -86 degrees, near the top, and sweeps progress/100 of a full turn. For
        // example, 25 gives 90 degrees.
        canvas.drawArc(mRectf, -86, mProgress/100 * 360, false, mPaintBorder);

        if (mProgress > MAX_SHADOW_PROGRESS_VALUE) {
            mPaintBorder.setShader(mSweepGradientLevel3);
        }
        // The same paint is reused to fill the dot, so the style and stroke width change after the
        // arc is drawn.
        mPaintBorder.setStyle(Paint.Style.FILL);
        mPaintBorder.setStrokeWidth(0);
        canvas.drawCircle(x1, y1, mStrokeWidth * 1.2f, mPaintBorder);

        // The label maps 0–100 onto 0–30. The extra 0.1 stops float error from flooring down. For
        // example, 33.333 gives 9.9999 + 0.1, which floors to 10.
        String label = String.valueOf((int) Math.floor(mProgress/100 * 30 + 0.1f));
        float w1= mPaintTxt.measureText(label);
        // This offset centres the text vertically on the dot's y position.
        float baseY = -(mPaintTxt.ascent() + mPaintTxt.descent());
        canvas.drawText(label + "''", x1 - w1/2, y1 + baseY/2, mPaintTxt);
    }

    public void setProgress(float progress){
        mProgress =  Math.max(Math.min(100f, progress), -1);
        postInvalidateOnAnimation();
    }
}
