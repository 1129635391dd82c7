/*
 * A TextView that sends touch down, long press and finger up to one bound listener. Events pass
 * through a GestureDetector, and onUp is reported on each ACTION_UP, long press or not.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class RepeatingTextView extends TextView {
    GestureDetector mGestureDetector;
    ButtonPassListener mPressListener;
    boolean mLongClicked = false;

    public RepeatingTextView(Context context) {
        this(context, null);
    }

    public RepeatingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * onPress fires on down, onLongPress after a held press, onUp on lift.
     */
    public static interface ButtonPassListener {
        void onPress(View v);
        void onUp(View v);
        void onLongPress(View v);
    }

    /**
     * Replaces any earlier listener; with none bound the touches are still handled.
     */
    public void bindPressLinstener(ButtonPassListener passListener) {
        mPressListener = passListener;
    }

    void init() {
        // Returning true from onDown claims the gesture, so the later move and up events arrive
        // here and long presses can be detected.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mLongClicked = false;
                if (mPressListener != null) {
                    mPressListener.onPress(RepeatingTextView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLongClicked = true;
                if (mPressListener != null) {
                    mPressListener.onLongPress(RepeatingTextView.this);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = mGestureDetector.onTouchEvent(event);
        // Only ACTION_UP sends onUp; a cancelled gesture ends without it.
        if (event.getAction() == MotionEvent.ACTION_UP && mPressListener != null) {
            mPressListener.onUp(RepeatingTextView.this);
        }
        return onTouchEvent;
    }
}
