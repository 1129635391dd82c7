/*
 * Shows an unread-count badge in one of three inflated states: a plain dot, the number itself, or
 * a "99+" group. setBadgeNum makes exactly one of the three children visible, and showJustBadge
 * reaches the dot state through the Integer.MAX_VALUE sentinel.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsalor.misio.R;

public class MsgBadge99View extends FrameLayout {

	/**
	 * 消息数量显示的最大值：大于该值显示 99+
	 */
	private static final int BADGE_NUM_MAX = 99;
	/**
	 * Sentinel for the dot-only state; a real count of Integer.MAX_VALUE would also show the dot.
	 */
	private static final int BADGE_NUM_BADGE_JUST = Integer.MAX_VALUE;
	private View mItemView;
	private ViewGroup mRlMore99;
	private TextView mTvLess99;
	private View mVJustBadge;

	public MsgBadge99View(@NonNull Context context) {
		this(context, null);
	}

	public MsgBadge99View(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MsgBadge99View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflated without a parent, so the layout root's layout_ attributes are not applied and
		// addView gives it default FrameLayout params.
		mItemView = LayoutInflater.from(context).inflate(R.layout.view_msg_badge_num, null);
		this.addView(mItemView);
		mRlMore99 = (ViewGroup)mItemView.findViewById(R.id.rlBadgeMore99);
		mTvLess99 = (TextView) mItemView.findViewById(R.id.tvBadgeNumLess99);
		mVJustBadge = mItemView.findViewById(R.id.vBadgeJust);
	}

	public void showJustBadge() {
		setBadgeNum(BADGE_NUM_BADGE_JUST);
	}

	public void setBadgeNum(int num) {
		if (BADGE_NUM_BADGE_JUST == num) {
			mRlMore99.setVisibility(GONE);
			mTvLess99.setVisibility(GONE);
			mVJustBadge.setVisibility(VISIBLE);
		} else if (num <= BADGE_NUM_MAX) {
			mRlMore99.setVisibility(GONE);
			mTvLess99.setVisibility(VISIBLE);
			mVJustBadge.setVisibility(GONE);
			mTvLess99.setText(String.valueOf(num));
		} else {
			mRlMore99.setVisibility(VISIBLE);
			mTvLess99.setVisibility(GONE);
			mVJustBadge.setVisibility(GONE);
		}
	}
}
