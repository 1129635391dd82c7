/*
 * Draws a rounded bar under a row of tab children and fades the tab labels as the bar moves. A
 * caller feeds scroll a page index and fraction, and scroll turns them into a slot left edge.
 * dispose turns that edge into a rectangle, and onDraw paints the rectangle and sets the labels'
 * alpha from the same position and offset. Measuring splits the width evenly among visible
 * children and adds mHeight pixels below them. rightToLeftView and leftToRightView slide and fade
 * the first three children over 500 ms while disposeAnimator shrinks or grows the bar.
 */
package com.alsalor.misio.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;

public class Indicator extends LinearLayout {

    public static final String TAG = "Indicator";

    /**
     * 默认的高度
     */
    private int mHeight = 8;

    /**
     * Children's measured height before mHeight is added; the bar top sits at 73% of it.
     */
    private int mTop;
    /**
     * Width of one tab slot: measured width divided by the visible child count.
     */
    private int mWidth;
    private int mChildCount;
    private Paint mPaint;
    /**
     * Left edge of the current slot in pixels, set by scroll.
     */
    private int mLeft;
    /**
     * 矩形框的颜色
     */
    private int mColor;


    /**
     * First child of each of the first three children, looked up once by scroll and faded in
     * onDraw.
     */
    private View firstView;
    private View secondView;
    private View thirdView;
    /**
     * Page index from the last scroll; 2 suppresses invalidation in dispose and leaves label alpha
     * unchanged in onDraw.
     */
    int position = 0;

    public final static float WIDTHPERCENT = 0.5731707F;

    /**
     * Inset on each side of a slot, about 21.3% of its width, applied before the extra 14dp
     * margin.
     */
    private int leftOffset;
    private float offset;

    /**
     * Bar rectangle edges in pixels, computed by dispose or disposeAnimator and drawn unchanged by
     * onDraw.
     */
    int disposeLeft = 0;
    int disposeTop = 0;
    int disposeRight = 0;
    int disposeBottom = 0;

    LinearLayout linearLayout;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A non-null background also lets this ViewGroup run onDraw, which is where the bar is
        // painted.
        setBackgroundColor(Color.TRANSPARENT);
        mHeight = (int) DisplayUtil.dpToPx(getResources(), 3);
        // 获得自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.Indicator, 0, 0);
        // Bar colour comes from index 0 of the Indicator styleable, falling back to 0xff when
        // absent.
        mColor = ta.getColor(0, 0xff);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        this.linearLayout = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildCount = getVisibleChildCount();
    }

    /**
     * 只统计可见的子 view
     */
    private int getVisibleChildCount() {
        int total = super.getChildCount();
        int count = total;
        for (int i = 0; i < total; i++) {
            // Anything not VISIBLE, including INVISIBLE, is left out, so slots are shared only
            // among visible tabs.
            if (getChildAt(i).getVisibility() != View.VISIBLE) {
                count--;
            }
        }
        return count;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mChildCount = getVisibleChildCount();
        // At least one child must be visible, or this integer division throws. Example: w 1080
        // with 3 visible children gives mWidth 360 and leftOffset (int)(360 * 0.42682928 / 2) =
        // 76.
        mWidth = w / mChildCount;
        leftOffset = (int) ((w / mChildCount) * 0.42682928F / 2);
    }


    /**
     * 设置自身的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Captured before setMeasuredDimension adds mHeight, so the children's height and the bar
        // strip stay separate.
        mTop = getMeasuredHeight();
        int measureWidth = getMeasuredWidth();
        int measureHeight = mTop + mHeight;
        mChildCount = getVisibleChildCount();

        // Repeats the slot arithmetic of onSizeChanged so mWidth and leftOffset are ready before
        // the first size change.
        mWidth = measureWidth / mChildCount;
        leftOffset = (int) ((measureWidth / mChildCount) * 0.42682928F / 2);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void scroll(int position, float offset) {
        // Example: position 1, offset 0.5 and mWidth 360 put the slot's left edge at 540.
        mLeft = (int) ((position + offset) * mWidth);

        // Lookup happens once; it needs at least three children, each a ViewGroup with a child at
        // index 0, or the cast or lookup fails.
        if (firstView == null) {
            firstView = ((ViewGroup) getChildAt(0)).getChildAt(0);
            secondView = ((ViewGroup) getChildAt(1)).getChildAt(0);
            thirdView = ((ViewGroup) getChildAt(2)).getChildAt(0);
        }
        this.position = position;
        this.offset = offset;
        dispose();
    }

    // 计算指示条的位置
    public void dispose() {
        // The bar spans the slot minus leftOffset and 14dp on each side: with mLeft 0, mWidth 360,
        // leftOffset 76 and 14dp at 42px, left is 118 and right 242.
        disposeLeft = mLeft + leftOffset + (int) DisplayUtil.dpToPx(getResources(), 14);
        // The top is 73% of the children's height, so the bar is drawn over their lower part
        // rather than in the added strip; mTop 100 gives top 73 and bottom 73 + mHeight.
        disposeTop = (int) (mTop * 0.73);
        disposeRight = mLeft + mWidth - leftOffset - (int) DisplayUtil.dpToPx(getResources(), 14);
        disposeBottom = (int) (mTop * 0.73) + mHeight;
        // At position 2 the bar fields still change, but no redraw is requested here.
        if (position != 2) {
            invalidate();
        }
    }

    public void disposeAnimator(Float fra) {
        // Both edges are scaled by fra, so fra 0 collapses the bar to zero width at x 0, and fra
        // 0.5 turns 118 and 242 into 59 and 121.
        disposeLeft = (int) ((mLeft + leftOffset + DisplayUtil.dpToPx(getResources(), 14)) * fra);
        disposeTop = (int) (mTop * 0.73);
        disposeRight = (int) ((mLeft + mWidth - leftOffset - DisplayUtil.dpToPx(getResources(), 14)) * fra);
        disposeBottom = (int) (mTop * 0.73) + mHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rectF = new RectF(disposeLeft, disposeTop, disposeRight, disposeBottom);
        //圆角矩形
        canvas.drawRoundRect(rectF, 30f, 30f, mPaint);
        // 当前position这个modifier的前景色透明度更改，
        //  从透明度40%到100%的CHANGE过程
        AppLogger.debug(TAG, "onDraw:pos:" + position + "->offset:" + offset);
        // Position 0 fades the first label from 1 to 0.4 and the second from 0.4 to 1 as offset
        // goes from 0 to 1, and pins the third at 0.4. Offset 0.5 gives 0.7 to both moving labels.
        if (position == 0) {
            if (firstView instanceof TextView) {
                TextView textView = (TextView) firstView;
                //由大到小的变化
                float scale = 1 - (0.165f * offset);
                //由1到0.4的变化
                float alpha = 1 - (0.6f * offset);
                textView.setAlpha(alpha);
            }
            if (secondView instanceof TextView) {
                TextView textView = (TextView) secondView;
                //由小到大的变化
                float scale = 0.835f + (0.165f * offset);
                //由0.4到1的变化
                float alpha = 0.4f + (0.6f * offset);
                textView.setAlpha(alpha);
            }
            if (thirdView instanceof TextView) {
                TextView textView = (TextView) thirdView;
                float alpha = 0.4f;
                textView.setAlpha(alpha);
            }
        } else if (position == 1) {
            // Position 1 pins the first label at 0.4 and moves the fade to the second and third
            // labels; any other position leaves alpha as last set.
            if (firstView instanceof TextView) {
                TextView textView = (TextView) firstView;
                float alpha = 0.4f;
                textView.setAlpha(alpha);
            }
            if (secondView instanceof TextView) {
                TextView textView = (TextView) secondView;
                //由大到小的变化
                float scale = 1 - (0.165f * offset);
                //由1到0.4的变化
                float alpha = 1 - (0.6f * offset);
                textView.setAlpha(alpha);
            }
            if (thirdView instanceof TextView) {
                TextView textView = (TextView) thirdView;
                //由小到大的变化
                float scale = 0.835f + (0.165f * offset);
                //由0.4到1的变化
                float alpha = 0.4f + (0.6f * offset);
                textView.setAlpha(alpha);
            }
        }
        super.onDraw(canvas);

    }

    /**
     * Starts the three outgoing animations together; each runs its own 500 ms set.
     */
    public void rightToLeftView() {
        rightToLeftView1();
        rightToLeftView2();
        rightToLeftView3();
    }

    public void rightToLeftView1() {
        final View view1 = getChildAt(0);
        // A translation from 0 to 0 leaves the child in place; this animator serves as a 500 ms
        // clock whose updates shrink the bar.
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(view1, "translationX", 0, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view1, "alpha", 1f, 0f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(translationX1, alpha);
        animatorSet1.setDuration(500);
        translationX1.addUpdateListener(animation -> rtlUpdate(this, animation));
        animatorSet1.start();
    }
    static void rtlUpdate(Indicator indicator ,ValueAnimator animation) {
        // The fraction runs from 1 to 0, so the bar shrinks from full size toward x 0.
        float fra = 1.0f - animation.getAnimatedFraction();
        indicator.disposeAnimator(fra);
    }
    public void rightToLeftView3() {
        final View view3 = getChildAt(2);
        // Slides the third child left by twice its width while fading it out.
        ObjectAnimator translationX3 = ObjectAnimator.ofFloat(view3, "translationX", 0, -(view3.getWidth() * 2));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view3, "alpha", 1f, 0f);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(translationX3, alpha);
        animatorSet3.setDuration(500);
        animatorSet3.start();
    }

    public void rightToLeftView2() {
        final View view2 = getChildAt(1);
        // Width is read at call time, so a child not yet laid out has width 0 and only fades.
        int leftX = -view2.getWidth();
        Log.i("2leftToRightView1", "leftX = " + leftX + " rightX = " + 0);
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(view2, "translationX", 0, leftX);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view2, "alpha", 1f, 0f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(translationX2, alpha);
        animatorSet2.setDuration(500);
        animatorSet2.start();
    }

    public void leftToRightView() {

        leftToRightView1();
        leftToRightView2();
        leftToRightView3();
    }

    public void leftToRightView1() {
        final View view1 = getChildAt(0);
        //translationX的initial值设置为 -10
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(view1, "translationX", -10, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view1, "alpha", 0f, 1f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(translationX1, alpha);
        animatorSet1.setDuration(500);
        // Updates grow the bar from zero width to its full rectangle as the fraction goes from 0
        // to 1.
        translationX1.addUpdateListener(animation -> ltrUpdate(this, animation));
        animatorSet1.start();
    }
    static void ltrUpdate(Indicator indicator ,ValueAnimator animation) {
        float fra = animation.getAnimatedFraction();
        indicator.disposeAnimator(fra);
    }

    public void leftToRightView2() {
        final View view2 = getChildAt(1);
        // The second and third children start one and two widths to the left and slide back to 0
        // while fading in.
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(view2, "translationX", -(view2.getWidth()), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view2, "alpha", 0f, 1f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(translationX2, alpha);
        animatorSet2.setDuration(500);
        animatorSet2.start();
    }

    public void leftToRightView3() {
        final View view3 = getChildAt(2);
        ObjectAnimator translationX3 = ObjectAnimator.ofFloat(view3, "translationX", -(view3.getWidth() * 2), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view3, "alpha", 0f, 1f);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(translationX3, alpha);
        animatorSet3.setDuration(500);
        animatorSet3.start();
    }
}
