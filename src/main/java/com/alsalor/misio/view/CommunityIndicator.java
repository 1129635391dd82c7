/*
 * Draws a rounded outline box over this RelativeLayout's children to mark the current slot, and
 * fades the text of two child views as a pager-like scroll moves. onMeasure splits the width left
 * over after child 0 into equal slots, one for each further visible child, and adds a thin strip
 * of extra height. scroll stores position and offset and caches the child views, then dispose
 * computes the box bounds and invalidates; onDraw draws the box and sets the text alphas.
 * leftToRightView and rightToLeftView run 500 ms animator sets that slide and fade the children,
 * while child 0's translation animator moves and fades the box through disposeAnimator.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;

public class CommunityIndicator extends RelativeLayout {
    public static final String TAG = "CommunityIndicator";
    /**
     * Extra height in pixels, reset to 1.5 dp in the constructor, which onMeasure adds below the
     * measured content.
     */
    private int mHeight = 5;
    private int mColor;
    private Paint mPaint;
    private View view,view1,view2;
    private int mWidth;
     private int mLeft;
     private int mTop;
     private int mChildCount;
     int height=0;
    int position = 0;
    private float offset;
    public static final float WIDTHPERCENT = 0.5731707f;
    int disposeLeft=0;
    int disposeTop=0;
    int disposeRight=0;
    int disposeBottom=0;
    private int leftOffset;
    public CommunityIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background, even a transparent one, lets this ViewGroup's onDraw run; children are
        // drawn after it, so the box sits beneath them.
        setBackgroundColor(Color.TRANSPARENT);
        mHeight = (int) DisplayUtil.dpToPx(getResources(),1.5f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Indicator, 0, 0);
        // Stroke color comes from index 0 of the Indicator styleable, falling back to the int 255
        // when the attribute is not set.
        mColor = typedArray.getColor(0, 255);
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        // Keeps a reference to this view for dimssView and showView.
        relativeLayout = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildCount = getChildCount();
    }

    /**
     * Counts only VISIBLE children, so onMeasure sees hidden children excluded.
     */
    private int getVisibleChildCount() {
        int count = super.getChildCount();
        int visible = count;
        for (int index = 0; index < count; index++) {
            if (getChildAt(index).getVisibility() != View.VISIBLE) {
                visible--;
            }
        }
        return visible;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("heightMeasureSpec", "heightMeasureSpec = " +h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mTop is the content height before the extra strip is added; dispose places the box
        // between 30% and 70% of it.
        mTop = getMeasuredHeight();
        int width = getMeasuredWidth();
        int height = mTop + mHeight;
            this.height = getBottom();
            // Slots are counted as visible children minus one, because child 0 sits on the left
            // and gets no slot, so at least two visible children are needed to keep the divisor
            // non-zero.
            mChildCount = getVisibleChildCount()-1;
         // Slot width, e.g. width 1000, child 0 200 wide and three visible children gives
         // (1000-200)/2 = 400.
         mWidth = (width-getChildAt(0).getMeasuredWidth()) / mChildCount;
        // Inset on each side of the box; the quotient is integer-divided before the float
        // multiply, so a 400 slot gives 400*0.42682928/2 = 85.
        leftOffset = (int) ((width-getChildAt(0).getMeasuredWidth()) / mChildCount*0.42682928f/2);
        setMeasuredDimension(width, height);
     }

    /**
     * @param position
     * @param offset     float range 0 -- 1
    *         0->1 leftToRight
     */
    public void scroll(int position, float offset){//上次展示页面的下标，偏移量
        // Position plus fractional offset converted to pixels: position 0, offset 0.5 and slot 400
        // give 200.
        mLeft = (int) ((position + offset) * mWidth);//左边距
        // Children are cached on the first call; child 1 and child 2 must be ViewGroups with at
        // least one child each.
        if(null==view||null==view1) {
            view = getChildAt(0);//子view相当于容器，真实的view是容器的子view
             view1 = ((ViewGroup)getChildAt(1)).getChildAt(0);
          view2 = ((ViewGroup)getChildAt(2)).getChildAt(0);
        }
        this.position=position;
        this.offset = offset;
        // The stored position and offset are read by onDraw to set the text alpha.
        dispose();
    }
    /**
     * Needs scroll to have cached view first. With child 0 200 wide, mLeft 200, slot 400 and inset
     * 85, the box runs from 483 to 717, about 57% of the slot plus 4 px, centered in it.
     */
    public void dispose(){//重新布局，ondraw的时候绘制
         disposeLeft = view.getWidth()+mLeft+ leftOffset -2;
            disposeTop = (int) (mTop*0.30);
            disposeRight=view.getWidth()+mLeft+mWidth- leftOffset +2;
            disposeBottom=(int)(mTop*0.70);
            invalidate();
    }
    public void disposeAnimator(Float fraction,Float reverseFraction){
        if(null==view1||null==view)return;
        // Same bounds as dispose, shifted right by three times view1's width times fraction.
        disposeLeft=(int)(view.getWidth()+mLeft+ leftOffset -2+view1.getWidth()*3*fraction);
        disposeTop = (int) (mTop*0.30);
        disposeRight=(int)(view.getWidth()+mLeft+mWidth- leftOffset +2+view1.getWidth()*3*fraction);
        disposeBottom=(int)(mTop*0.70);
        // Paint alpha fades from 255 to 0 as fraction goes from 0 to 1; dispose does not reset it,
        // so the last value stays for later draws.
        mPaint.setAlpha((int) ((1-fraction)*255));
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {

        Log.i("onDraw","disposeLeft = "+disposeLeft +" disposeTop ="+disposeTop+" disposeRight = "+disposeRight + " disposeBottom = "+disposeBottom);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(disposeLeft, disposeTop, disposeRight,
                disposeBottom), 90, 90, mPaint);
        AppLogger.debug(TAG, "onDraw:pos:" + position + "->offset:" + offset);
        // Text alpha is set while drawing, so it follows the latest scroll call; position 0 with
        // offset 0.5 gives view2 0.7 and view1 0.75. Other positions leave alpha unchanged, and
        // the instanceof checks skip this before scroll has cached the views.
        if (position == 0) {
            //prepare 0->1
            if(view2 instanceof TextView){
                float fadeWidth= 0.835f + offset*0.165f;
                //0.835f -> 1f
                float alpha = 0.4f + 0.6f*offset;
                //0.4f -> 1f
                view2.setAlpha(alpha);
            }
            if(view1 instanceof TextView){
                float alpha=1-offset*0.5f;
                view1.setAlpha(alpha);
            }
        }else if(position==1){
            //0->1 -> 1->2
            if(view2 instanceof TextView){
                float fadeWidth= 1f - offset*0.165f;
                //1f ->0.835f
                float alpha = 1f - 0.5f*offset;
                //1f -> 0.5f
                view2.setAlpha(alpha);
            }
            if(view1 instanceof TextView){
                float fadeWidth= 0.835f + offset*0.165f;
                //0.835f -> 1f
                float alpha = 0.4f + 0.6f*offset;
                //0.4f -> 1f
                view1.setAlpha(alpha);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Starts three 500 ms animator sets at once, so they run side by side.
     */
    public void leftToRightView() {
        leftToRightView1();
        leftToRightView2();
        leftToRightView3();
    }

    /**
     * 第一个view向右移出并淡出，同时更新指示框
     */
    public void leftToRightView1() {
        ObjectAnimator o;
        View children = getChildAt(0);
        o = ObjectAnimator.ofFloat(children, "translationX", 0,
                    getChildAt(1).getWidth()*2);
        ObjectAnimator animator= ObjectAnimator.ofFloat(children, "alpha", 1f, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(o,animator);
        set.setDuration(500);
        // Only the translation animator drives the box, calling updateLeftToRight on each frame.
        o.addUpdateListener(animation -> updateLeftToRight(this, animation));
        set.start();
    }

    static void updateLeftToRight(CommunityIndicator communityIndicator, ValueAnimator value) {
        // On the last frame the whole indicator is hidden; rightToLeftView makes it visible again.
        if(value.getAnimatedFraction()==1){
            communityIndicator.setVisibility(GONE);
        }
        communityIndicator.disposeAnimator(value.getAnimatedFraction(),1-value.getAnimatedFraction());
    }

    /**
     * alpha 1->0
     * translationx 0->view的宽度
     */
    public void leftToRightView2() {
        View child = getChildAt(1);
        ObjectAnimator o, o1;
        o = ObjectAnimator.ofFloat(child, "translationX", 0, child.getWidth());
        o1 = ObjectAnimator.ofFloat(child, "alpha",  1f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(o, o1);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * alpha 1 -> 0
     */
    public void leftToRightView3(){
        ObjectAnimator o;
        View children = getChildAt(2);
        // Translating from 0 to 0 holds child 2 in place and also clears any earlier translationX.
        o = ObjectAnimator.ofFloat(children, "translationX",0f,0f);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(children, "alpha",1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(o,o1);
        set.setDuration(500);
        set.start();
    }

    public void rightToLeftView() {
        // Visibility is restored first, because leftToRightView ends with the indicator GONE.
        setVisibility(VISIBLE);
        rightToLeftView1();
        rightToLeftView2();
        rightToLeftView3();
    }

    /**
     * 第一个view向左移入并淡入，同时更新指示框
     */
    public void rightToLeftView1() {
        ObjectAnimator o;
        View children = getChildAt(0);
        o = ObjectAnimator.ofFloat(children, "translationX", getChildAt(1).getWidth()*2, 0);
        o.addUpdateListener(animation -> updateRightToLeft(this, animation));
        ObjectAnimator animator= ObjectAnimator.ofFloat(children, "alpha", 0, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(o,animator);
        set.setDuration(500);
        set.start();
    }

    static void updateRightToLeft(CommunityIndicator communityIndicator, ValueAnimator value) {
        // Passing 1 minus the fraction slides the box back to its dispose position and raises the
        // paint alpha from 0 to 255.
        communityIndicator.disposeAnimator(1-value.getAnimatedFraction(),value.getAnimatedFraction());
        if(value.getAnimatedFraction()==1){
            communityIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * alpha 0->1
     * translationx view的宽度->0
     */
    public void rightToLeftView2() {
          View child = getChildAt(1);
        ObjectAnimator o, o1;
        o = ObjectAnimator.ofFloat(child, "translationX", child.getWidth(), 0);
        o1 = ObjectAnimator.ofFloat(child, "alpha", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(o, o1);
        animatorSet.setDuration(500);
        animatorSet.start();
    }
    public void rightToLeftView3(){
        // Child 2 only fades in; its translationX stays where leftToRightView3 left it, at 0.
        ObjectAnimator o1 = ObjectAnimator.ofFloat(getChildAt(2), "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(o1);
        animatorSet.setDuration(500);
        animatorSet.start();
    }
    /**
     * relativeLayout is this view, set in the constructor, so these toggle the indicator's own
     * visibility.
     */
    public void dimssView(){
        if(null!=relativeLayout)
        relativeLayout.setVisibility(GONE);
    }
    public void showView(){
        if(null!=relativeLayout)
            relativeLayout.setVisibility(VISIBLE);
    }
    RelativeLayout relativeLayout ;

}
