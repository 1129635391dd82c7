/*
 * Draws a translucent white rounded-rectangle mask and cuts a transparent circle from its center
 * whose radius grows with progress from 0 to 100. onSizeChanged stores the bounds and the
 * half-diagonal radius, onDraw paints the mask and clears the circle, and setProgress or
 * autoAnimate change the percentage and redraw.
 */
package com.alsalor.misio.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DisplayUtil;

public class MaskProgressView extends View {

	public static final String TAG = "MaskProgressView";

	private Paint mPaint = new Paint();

	private int mWidth;

	private int mHeight;

	/**
	 * Stays -1 until onSizeChanged runs, so onDraw draws nothing before the view has a size.
	 */
	private int mRadius = -1;

	private int mCurProgress = 0;

	private RectF rect = new RectF();

	/**
	 * Corner radius of the mask, converted once per instance from 7.56 through DisplayUtil.dpToPx.
	 */
	private float mRadiusRect = DisplayUtil.dpToPx(App.getAppContext().getResources(), 7.56f);

	private int mColorBg = Color.parseColor("#B2FFFFFF");

	public MaskProgressView(Context context) {
		this(context, null);
	}

	public MaskProgressView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaskProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}


	private void init() {
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// Half the diagonal, so a full-progress circle reaches the corners; for 300 by 400 the
		// diagonal is 500 and the radius 250.
		mRadius = (int) Math.sqrt(w * w + h * h) / 2;

		rect.set(0, 0, w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mRadius == -1) {
			return;
		}
		canvas.drawARGB(0, 0, 0, 0); // 将画布背景填充透明色

		// The offscreen layer keeps CLEAR from wiping anything but the mask just drawn.
		int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG); // 保存新图层

		mPaint.setColor(mColorBg); // 画底色
		canvas.drawRoundRect(rect, mRadiusRect, mRadiusRect, mPaint);

		// With radius 250 and progress 40 the hole has radius 100; at 0 the mask is whole.
		int currentRadius = (int) (mRadius * (mCurProgress/ (float) 100)); // 进度
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); // 清除模式
		mPaint.setColor(Color.BLACK); // 填充黑色
		canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, currentRadius, mPaint); // 将圆形区域置为透明
		mPaint.setXfermode(null); // 清除 Xfermode

		canvas.restoreToCount(sc); // 恢复图层
	}

	public int getProgress() {
		return mCurProgress;
	}

	public void setProgress(int progress) {
		mCurProgress = progress;
		postInvalidate();
	}

	/**
	 * @param listener onAnimationEnd结束后回调，不是必须
	 * @param progress in [0, 100]
     */
	public void autoAnimate(AnimatorListenerAdapter listener, int progress) {
		// Animates the "progress" property through setProgress from the current value; targets
		// above 100 are capped at 100.
		ObjectAnimator anim = ObjectAnimator.ofInt(this, "progress", new int[] {mCurProgress, progress > 100 ? 100 : progress});
		anim.setDuration(500);
		if (listener != null) {
			anim.addListener(listener);
		}
		anim.start();
	}
}
