/*
 * A ViewPager whose swiping can be switched off, in which case it neither intercepts nor handles
 * touches, so they pass to its children and its parent.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExViewPager extends ViewPager {
    public ExViewPager(Context context) {
        super(context);
    }

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so swiping stays off until setNoScrollble(false) is called.
     */
    private boolean noScrollble=true;//默认不能滚动

    /**
     * Returning false here and in onInterceptTouchEvent stops only touch paging; page changes made
     * in code still work.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScrollble) {//如果不能滑动就直接返回false
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScrollble) {//如果不能滑动就直接返回false
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setNoScrollble(boolean noScrollble){
        this.noScrollble = noScrollble;//设置noscrollble这个数值；
    }
}
