/*
 * A ViewPager whose swipe paging is off by default and is switched with setScanScroll;
 * setCurrentItem still changes pages from code. While paging is off, onTouchEvent and
 * onInterceptTouchEvent both return false, so the pager neither claims nor consumes touches and
 * they pass to children or parents.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager
 */

public class CancelSrollViewPager extends ViewPager{
	/**
	 * Starts false, so swipes are ignored until setScanScroll(true) is called.
	 */
	private boolean isCanScroll = false;

	public CancelSrollViewPager(Context context) {
		super(context);
	}

	public CancelSrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(isCanScroll){
			return super.onTouchEvent(ev);
		}else{
			return false;
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isCanScroll){
			return super.onInterceptTouchEvent(ev);
		}else{
			return false ;
		}
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// Reports no horizontal scroll in either direction, whatever the flag says, to any view
		// that asks.
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
}
