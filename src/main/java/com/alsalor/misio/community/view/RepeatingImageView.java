/*
 * An ImageView that reports touch down, long press and finger up to one bound listener. Each touch
 * event goes through a GestureDetector, and onUp is sent for every ACTION_UP, whether or not a
 * long press came first.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class RepeatingImageView extends ImageView {
    ButtonPassListener mPressListener;
    GestureDetector mGestureDetector;

    boolean mLongClicked = false;
    public RepeatingImageView(Context context) {
        this(context, null);
    }

    public RepeatingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * onPress comes on touch down, onLongPress after a held press, and onUp when the finger lifts.
     */
    public static interface ButtonPassListener {
        void onPress(View v);
        void onUp(View v);
        void onLongPress(View v);
    }

    /**
     * One listener at a time; binding again replaces it, and with none bound the touches still
     * feed the detector.
     */
    public void bindPressLinstener(ButtonPassListener passListener) {
        mPressListener = passListener;
    }


    void init() {
        // onDown returns true, so the detector reports the down as handled and the view receives
        // the rest of the gesture, which long press and up detection need.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mLongClicked = false;
                if (mPressListener != null) {
                    mPressListener.onPress(RepeatingImageView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLongClicked = true;
                if (mPressListener != null) {
                    mPressListener.onLongPress(RepeatingImageView.this);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = mGestureDetector.onTouchEvent(event);
        // Only ACTION_UP reports onUp; a gesture that ends with ACTION_CANCEL does not.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mPressListener != null) {
                mPressListener.onUp(RepeatingImageView.this);
            }
        }
        return onTouchEvent;
    }
}
