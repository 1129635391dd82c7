/*
 * A plain View that, on each touch event it dispatches, tells its parent whether it may intercept
 * touches, based on a flag set from outside.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可按需禁止父view拦截触摸事件
 */

public class DisallowView extends View {
    public DisallowView(Context context) {
        super(context);
    }

    public DisallowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisallowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否禁止父view移动
     */
    private boolean preventMove = false;

    public void setPreventMove(boolean preventMove) {
        this.preventMove = preventMove;
    }

    /**
     * Requested on every event, so setting the flag to false lets the parent intercept again on
     * the next event. This needs the view to be attached, because it calls getParent().
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //根据preventMove决定是否禁止父视图拦截事件
        getParent().requestDisallowInterceptTouchEvent(preventMove);
        return super.dispatchTouchEvent(event);
    }
}
