/*
 * A ViewPager that ignores IllegalArgumentException while deciding whether to intercept, and that
 * still lets itself intercept multi-finger touches when a child has asked it not to.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false; //事件拦截标志位

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            // An IllegalArgumentException from the pager's own check is printed and counted as no
            // interception, so the event goes on to the child.
            result = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        int pointCount = ev.getPointerCount();
        boolean handled;

        if (pointCount > 1 && mIsDisallowIntercept) { // 多指触摸并Child禁止父类拦截事件

            // Calling through the override also sets mIsDisallowIntercept to false and back to
            // true around the dispatch, so the child's request still holds for later single-finger
            // events.
            requestDisallowInterceptTouchEvent(false); //放行，调用父类方法重置标志位

            handled = super.dispatchTouchEvent(ev); //ViewPager执行滑动动画

            requestDisallowInterceptTouchEvent(true); //恢复标记位

        } else {
            handled = super.dispatchTouchEvent(ev);
        }

        return handled;
    }
}
