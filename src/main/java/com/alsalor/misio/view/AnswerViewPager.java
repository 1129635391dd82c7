package com.alsalor.misio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the answer screen: it moves only when the screen sets the page (after a right answer),
 * never by a swipe.
 */
public class AnswerViewPager extends ViewPager {

    public AnswerViewPager(Context context) {
        super(context);
    }

    public AnswerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
