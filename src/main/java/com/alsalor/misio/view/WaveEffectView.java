/*
 * Plays a one-shot animation: a wave bitmap rises from the bottom with an overshoot curve, then a
 * large and a small drip bitmap slide up and right to fixed end points. The view's height comes
 * from its width and the wave bitmap's aspect ratio, and onSizeChanged calls init to derive every
 * drip position from that size. A background thread only posts invalidations every frameDelay
 * milliseconds, while onDraw advances all position state and stops the loop by clearing isRunning
 * once the large drip arrives. Because isFirstRun is static, only the first start in the process
 * animates; later idle inits jump to the final frame.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.alsalor.misio.R;
import com.alsalor.misio.util.DisplayUtil;

public class WaveEffectView extends View implements Runnable {

	private int mResWave = R.drawable.sis_hardware_wave_bg;
	private int mResDrip = R.drawable.sis_hardware_wave_bg_waterdrop_2;

	private float mSmallDripScaleValue = 0.63F;

	/**
	 * Static, so it is shared by every instance in the process, not per view.
	 */
	private static boolean isFirstRun = true;

	// 水滴相关
	private int frameDelay = 30; // 每一帧的时长
	/**
	 * Countdown in pixels from 90% of the height, lowered by mStep each frame; below 20% of the
	 * height the drips are drawn, and below zero the wave is drawn fully risen.
	 */
	private int mCurrentTop = 0;
	/**
	 * The drips move by twice this value per frame on each axis.
	 */
	private int mStep = 10; // 每次波浪走的“步长”
	private volatile boolean isRunning = false; // 是否正在移动
	private volatile Thread mThread;
	private boolean mResumeOnAttach = false;

	private int mViewWidth;
	private int mViewHeight;

	private float scale = 1;
	private float mDripLeft = 0;
	private float mDripTop = 0;
	private float mDripInitTop = 0;
	private float mDripInitLeft = 0;
	private float mDripEndTop = 0;
	private float mDripSmallEndTop = 0;
	private float mDripEndLeft = 0;
	private float mDripSmallEndLeft = 0;

	Paint mClearPaint = new Paint();
	private Paint mPaint = new Paint();

	// 波浪相关
	private Bitmap mBitmapWave;
	private float mWhrWave;

	private Bitmap mBitmapDrip;
	private Bitmap mBitmapDripSmall;


	public WaveEffectView(Context context) {
		this(context, null);
	}

	public WaveEffectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaveEffectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);

		mBitmapWave = BitmapFactory.decodeResource(getResources(), mResWave);
		mWhrWave = (float) mBitmapWave.getWidth() / (float) mBitmapWave.getHeight();

		mBitmapDrip = BitmapFactory.decodeResource(getResources(), mResDrip);
		// The small drip is scaled and also rotated by scaleBitmap, so its size is the bounding
		// box of the rotated image rather than exactly 63% of the large drip.
		mBitmapDripSmall = scaleBitmap(mBitmapDrip, mSmallDripScaleValue, mSmallDripScaleValue, false);
	}

	@SuppressWarnings("SuspiciousNameCombination")
	private Bitmap scaleBitmap(Bitmap bitmap, float widthValue, float heightValue, boolean recycle) {
		Matrix matrixScaled = new Matrix();
		matrixScaled.postScale(widthValue, heightValue);
		matrixScaled.postRotate(-20);
		Bitmap bitmapResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixScaled, true);
		if (recycle) bitmap.recycle();
		return bitmapResult;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 取得用户当前设置的宽度（match_parent、wrap_content、xxx）
		mViewWidth = getMeasuredWidth();
		// 图片的高宽比例 * View 应有的宽度 = View 的高度
		mViewHeight = (int) Math.ceil((mViewWidth / mWhrWave)) - DensityUtil2.dipToPx(getContext(), 1f);
		// Maps bitmap pixels to view pixels; in the example above the scale is 2.
		scale = (float) mViewWidth / (float) mBitmapWave.getWidth();
		// 最终设置该 View 的宽度和高度
		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		init();
	}

	public void init() {
		// Every position is reset before the branch, so an init during a running animation
		// restarts the positions while the existing thread keeps ticking.
		mCurrentTop = (int) (mViewHeight * 0.90f);
		mDripInitTop = mDripTop = mViewHeight / 2.0f + mBitmapDrip.getHeight() * scale * 3;
		mDripInitLeft = mDripLeft = mViewWidth / 2.0f - mBitmapDrip.getWidth() * scale;
		mDripEndLeft = mViewWidth / 2.0f + mBitmapDrip.getWidth() * scale * 3;
		mDripSmallEndLeft = mViewWidth / 2.0f + mBitmapDrip.getWidth() * scale * 2;
		mDripEndTop = mViewHeight / 2.0f - mBitmapDrip.getHeight() * scale / 2;
		mDripSmallEndTop = mViewHeight / 2.0f - mBitmapDrip.getHeight() * scale;

		if (!isRunning && isFirstRun) {
			isRunning = true;
			isFirstRun = false;
			mThread = new Thread(this);
			mThread.start();
		} else if (!isRunning && !isFirstRun) {
			// A negative value draws the wave at the top, and the loop repeats onDraw's drip steps
			// until the drip passes its end, giving the final frame at once.
			mCurrentTop = -1;
			while (mDripTop >= mDripEndTop) {
				mDripTop -= 2 * mStep;
				mDripLeft += 2 * mStep;
			}
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The wave is drawn off-screen until this threshold, since the overshoot value is at least
		// 1 for inputs of 0.2 and above, so the drips appear together with the visible wave.
		if (mCurrentTop < 0.20*mViewHeight) {
			if (mDripTop>=mDripEndTop){
				mDripTop-=2*mStep;
				mDripLeft+=2*mStep;
				drawDrip(canvas,mDripTop,mDripLeft- DisplayUtil.dpToPx(getResources(),6));
			}else {
				drawDrip(canvas,mDripEndTop,mDripEndLeft-DisplayUtil.dpToPx(getResources(),6));
				// Ends the run loop; the next frames are redrawn only on later invalidations.
				isRunning=false;
			}

			float midDripTop=mDripTop+mBitmapDrip.getHeight()*0.5f*scale;
			float midDripLeft=mDripLeft+mBitmapDrip.getWidth()*0.5f*scale;


				// The small drip rides the large drip's centre, offset upward by its own height,
				// until that centre passes its own end height.
				if (midDripTop >= mDripSmallEndTop) {
					drawDripSmall(canvas, midDripTop - mBitmapDripSmall.getHeight() * scale, midDripLeft - DisplayUtil.dpToPx(getResources(), 6));
				} else {
					drawDripSmall(canvas, mDripSmallEndTop - mBitmapDripSmall.getHeight() * scale,mDripSmallEndLeft-DisplayUtil.dpToPx(getResources(), 6));
				}

		}
		if (mCurrentTop >= 0) {
			mCurrentTop -= mStep;
			// Example: with a height of 200 and mCurrentTop 20, the ratio 0.1 gives 0.595, so the
			// wave top is at 119 px.
			float whr = (float) mCurrentTop / (float) mViewHeight;
			drawWave(canvas, getOvershootInterpolation(whr) * mViewHeight);
		} else {
			drawWave(canvas, 0);
		}
		canvas.restore();
		super.onDraw(canvas);


	}

	void drawClear(Canvas canvas) {
		mClearPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR));
		canvas.drawPaint(mClearPaint);
	}

	/**
	 * overshoot:过冲插补器
	 */
	public float getOvershootInterpolation(float input) {
		final float tension = (float) 4.0;
		input -= 1.0f;
		// With tension 4 the curve gives 0 at 0, 1 at 0.2, a peak of 1.375 near 0.5, and 1.035 at
		// 0.9.
		return input * input * ((tension + 1) * input + tension) + 1.0f;
	}

	/**
	 * 减速插补器
	 */
	public float getDecelerateInterpolation(float input) {
		if (1.0f == 1.0f) {
			// Example: an input of 0.5 returns 0.75.
			return 1.0f - (1.0f - input) * (1.0f - input);
		} else {
			return (float) (1.0f - Math.pow((1.0f - input), 2 * 1.0f));
		}
	}

	/**
	 * 绘制波浪
	 */
	private void drawWave(Canvas canvas, float currentTop) {
		Rect src = null; // 截取 bitmap 的哪一部分
		// The whole bitmap is stretched into a rect from 2 dp above currentTop to the bottom of
		// the view.
		RectF dst = new RectF(0, currentTop-DisplayUtil.dpToPx(getResources(),2), mViewWidth, mViewHeight); // 将 bitmap 画在什么位置
		canvas.drawBitmap(mBitmapWave, src, dst, mPaint);
	}

	/**
	 * 绘制水滴
	 */
	private void drawDrip(Canvas canvas, float mCurrentTop, float mDripLeft) {
		Rect src = null; // 水滴截取的矩形范围

		RectF dst = new RectF(mDripLeft, mCurrentTop, mDripLeft + mBitmapDrip.getWidth() * scale, mCurrentTop + mBitmapDrip.getHeight() * scale);

		canvas.drawBitmap(mBitmapDrip, src, dst, mPaint);
	}

	/**
	 * 绘制小水滴
	 */
	private void drawDripSmall(Canvas canvas, float mCurrentTop, float mDripLeft) {
		Rect src = null; // 水滴截取的矩形范围

		RectF dst = new RectF(mDripLeft, mCurrentTop, mDripLeft + mBitmapDripSmall.getWidth() * scale, mCurrentTop + mBitmapDripSmall.getHeight() * scale);

		canvas.drawBitmap(mBitmapDripSmall, src, dst, mPaint);
	}

	@Override
	public void run() {
		// The identity check lets an older thread exit once mThread points to a newer one.
		while (isRunning && mThread == Thread.currentThread()) {
			postInvalidate();
			SystemClock.sleep(frameDelay);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mResumeOnAttach) {
			mResumeOnAttach = false;
			isRunning = true;
			mThread = new Thread(this);
			mThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only an animation interrupted by detaching is resumed on the next attach.
		if (isRunning) {
			isRunning = false;
			mResumeOnAttach = true;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 把 dp 值和 px 值进行相应的转换
	 */
	public static class DensityUtil2 {
		public static int dipToPx(Context context, float dipValue) // dp 转换成 px
		{
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives
			// 2.
			return (int) (dipValue * scale + 0.5f);
		}

		public static int pxToDip(Context context, float pxValue) // px 转换成 dp
		{
			float scale = context.getResources().getDisplayMetrics().density;
			return (int) (pxValue / scale + 0.5f);
		}
	}
}
