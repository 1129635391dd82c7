/*
 * A ScrollView with no fading edge that intercepts a touch only when ScrollView itself would
 * intercept it and a gesture detector judges the scroll to be more vertical than horizontal.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ExScrollView extends ScrollView {

    public ExScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    View.OnTouchListener mGestureListener;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector only sees events that ScrollView already wants
        // to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    private GestureDetector mGestureDetector = new GestureDetector(new ScrollGestureListener());

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY)
        {
            // Vertical wins only when it is strictly larger, e.g. distanceY 10 and distanceX 4
            // give true, while equal distances give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
