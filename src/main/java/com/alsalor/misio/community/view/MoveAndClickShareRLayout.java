/*
 * A RelativeLayout that never intercepts or consumes touches itself, so every event reaches its
 * children and unhandled ones go back to its parent; it only sorts each gesture into scroll or
 * not, for logging.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.alsalor.misio.util.AppLogger;

public class MoveAndClickShareRLayout extends RelativeLayout {
	public static final String TAG = "MoveAndClickShareRLayout";

	private float touchDownX;		//手指按下时的x坐标

	private float touchDownY;		//手指按下时的y坐标

	private boolean mScrolling; 	//是否正在滚动

	//构造
	public MoveAndClickShareRLayout(Context context) {
		this(context, null);
	}

	public MoveAndClickShareRLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoveAndClickShareRLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getX();
			touchDownY = ev.getY();
			mScrolling = false;
			break;

		// With a touch slop of 8 px, a down at (100, 100) and a move to (103, 109) give a vertical
		// distance of 9, so mScrolling becomes true.
		case MotionEvent.ACTION_MOVE:
			//等于or大于系统最小滑动值，判定为滑动
			if(Math.abs(touchDownX - ev.getX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()
					|| Math.abs(touchDownY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				mScrolling = true;
			} else {
				mScrolling = false;
			}
			break;
		}
		AppLogger.debug(TAG,"intercept-->"+mScrolling);
		// Always false, so mScrolling only reaches the log and never changes where events go.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false; //false:不处理点击事件及滑动事件
	}

}
