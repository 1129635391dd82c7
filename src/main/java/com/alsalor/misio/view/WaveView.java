/*
 * Draws a scrolling strip of wave bitmaps, one slot per data sample, where each sample's level 0
 * to 9 picks a drawable that is stacked two or three times with pulsing heights and fading
 * opacity. setData filters and converts raw bytes into levels, and calcData pads them to fill the
 * slots that onSizeChanged measures. A repeating animator started on attach only posts redraws
 * about every 33 ms. render then advances the scroll, rotates samples from head to tail, and reads
 * each level's unstarted layer animators at the current time.
 */
package com.alsalor.misio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.alsalor.misio.R;
import com.alsalor.misio.util.BitmapMemoryCache;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.Md5Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class WaveView extends View implements SkinCompatSupportable {
	private final String TAG = WaveView.class.getSimpleName();
	public static final int FIX_FLOAT_MEM_INT_RATIO = 100;//100倍

	/**
	 * 头部尺寸
	 * 
	 */
	private static final short DATA_HEAD_SIZE = 4;

	/**
	 * 特殊格式的数量
	 */
	private static final short SpcNum = 3;

	/**
	 * 等级数量
	 */
	private static final int LEVEL = 10;

	private static final int FPS = 18;

	// 刷新间隔(毫秒)
	private static final int S_FPS = 33;

	/**
	 * data的最大长度
	 */
	private static final int MAX_SAMPLE_DATA_LEN = 3000;
	/**
	 * 整体水平速率
	 */
	private float mSpeed;
	/**
	 * 是否阻止移动
	 */
	private static boolean isPreventMove = false;

	private int mBitmapWidth;

	/**
	 * Scroll position in pixels, grown by mSpeed on each rendered frame and cut back by one scaled
	 * bitmap width each time it passes that width.
	 */
	private float mOffsetX;
	private float mBitmapScale = 1.0f; // 缩放比例

	/**
	 * Slots that fit across the visible width, plus one; render draws indices 0 through this
	 * value, so calcData keeps mDatas longer than it.
	 */
	private int mCalcVisibleCount = 0;

	// 重复系数调整
	private float coverScale = 1.0f;

	private float mSpeedRatio = 1f;

	private float mAnimScaleEffect = 1f + 0.1f;

	/**
	 * About 1.21; renderBitmap divides by it, so an animated height of 121 draws at exactly
	 * mBitmapScale.
	 */
	private float mAnimScaleMax = mAnimScaleEffect * 1.1f;
	// sin函数振幅
	private int mSinExTop = 0;

	private int mVisiableWidth;
	private int mVisiableHeight;

	private static int[] mResIds = new int[] { R.drawable.sis_hardware_list_wave_01,
			R.drawable.sis_hardware_list_wave_02, R.drawable.sis_hardware_list_wave_03,
			R.drawable.sis_hardware_list_wave_04, R.drawable.sis_hardware_list_wave_05,
			R.drawable.sis_hardware_list_wave_06, R.drawable.sis_hardware_list_wave_07,
			R.drawable.sis_hardware_list_wave_08, R.drawable.sis_hardware_list_wave_09,
			R.drawable.sis_hardware_list_wave_10 };

	private SparseArray<Bitmap> mBitmaps = new SparseArray<Bitmap>(LEVEL);

	/**
	 * Sample levels in display order; render moves the head to the tail each time one slot scrolls
	 * fully off.
	 */
	private List<Byte> mDatas = new LinkedList<Byte>();

	private Paint mPaint;

	/**
	 * Set by the first onSizeChanged; until then calcData and render do nothing, because the slot
	 * count and scale are unknown.
	 */
	private boolean isGenSize;

	private boolean isPause = false;

	/**
	 * genScaleAnim reads only each table's last pair, whose second value is that layer's peak
	 * height in percent, e.g. 113.5 gives 1.135.
	 */
	private static double[][] wave_01_01 = new double[][] { { 1, 100 }, { 5, 113.5 } };
	private static double[][] wave_01_02 = new double[][] { { 4, 100 }, { 8, 117.3 } };
	private static double[][] wave_02_01 = new double[][] { { 1, 100 }, { 5, 112.5 } };
	private static double[][] wave_02_02 = new double[][] { { 3, 100 }, { 7, 121.1 } };
	private static double[][] wave_03_01 = new double[][] { { 1, 100 }, { 5, 106.8 } };
	private static double[][] wave_03_02 = new double[][] { { 3, 100 }, { 7, 115.7 } };
	private static double[][] wave_04_01 = new double[][] { { 1, 100 }, { 5, 107.2 } };
	private static double[][] wave_04_02 = new double[][] { { 4, 100 }, { 8, 117.5 } };
	private static double[][] wave_05_01 = new double[][] { { 1, 100 }, { 5, 109.5 } };
	private static double[][] wave_05_02 = new double[][] { { 3, 100 }, { 7, 112.5 } };
	private static double[][] wave_06_01 = new double[][] { { 1, 100 }, { 5, 108.6 } };
	private static double[][] wave_06_02 = new double[][] { { 3, 100 }, { 7, 116.6 } };
	private static double[][] wave_07_01 = new double[][] { { 1, 100 }, { 5, 108.6 } };
	private static double[][] wave_07_02 = new double[][] { { 3, 100 }, { 7, 116.6 } };

	private static double[][] wave_08_01 = new double[][] { { 1, 100 }, { 6, 105.9 } };
	private static double[][] wave_08_02 = new double[][] { { 3, 100 }, { 8, 113.4 } };
	private static double[][] wave_08_03 = new double[][] { { 5, 100 }, { 10, 115.4 } };
	private static double[][] wave_09_01 = new double[][] { { 1, 100 }, { 6, 106.8 } };
	private static double[][] wave_09_02 = new double[][] { { 3, 100 }, { 8, 111 } };
	private static double[][] wave_09_03 = new double[][] { { 5, 100 }, { 10, 112.3 } };
	private static double[][] wave_10_01 = new double[][] { { 1, 100 }, { 7, 104.7 } };
	private static double[][] wave_10_02 = new double[][] { { 3, 100 }, { 9, 114.1 } };
	private static double[][] wave_10_03 = new double[][] { { 5, 100 }, { 11, 120.2 } };

	private static List<double[][]> cfgState = null;

	/**
	 * Builds on first call a shared list of 23 tables: two per level for levels 0 to 6, then three
	 * per level for levels 7 to 9, in level order.
	 */
	private static List<double[][]> getCfgState() {
		if (cfgState == null) {
			cfgState = new ArrayList<double[][]>() {
				{
					add(wave_01_01);
					add(wave_01_02);
					add(wave_02_01);
					add(wave_02_02);

					add(wave_03_01);
					add(wave_03_02);
					add(wave_04_01);
					add(wave_04_02);
					add(wave_05_01);
					add(wave_05_02);

					add(wave_06_01);
					add(wave_06_02);
					add(wave_07_01);
					add(wave_07_02);

					add(wave_08_01);
					add(wave_08_02);
					add(wave_08_03);
					add(wave_09_01);
					add(wave_09_02);
					add(wave_09_03);
					add(wave_10_01);
					add(wave_10_02);
					add(wave_10_03);
				}
			};
		}
		return cfgState;
	}

	/**
	 * 前7个等级各取2段配置, 其余等级各取3段配置
	 * 
	 * @param lev
	 *            等级
	 * @return 该等级的配置
	 */
	public List<double[][]> getCfgAnimState(int lev) {
		List<double[][]> subStates = null;
		// Below level 7, level n owns indices 2n and 2n+1, e.g. level 3 gets 6 and 7, the wave_04
		// tables.
		if (lev < 7) {
			subStates = new ArrayList<>(getCfgState().subList(lev * 2, lev * 2 + 2));
		} else {
			// The first 14 entries belong to levels 0 to 6, so level 7 starts at 1 + 10 + 3 = 14
			// and level 9 at 20, ending at the last index, 22.
			int start = 1 + 10 + (lev - 6) * 3;
			subStates = new ArrayList<>(getCfgState().subList(start, start + 3));
		}
		return subStates;
	}

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public static void pauseAnim(boolean deep) {
	}

	public static void resumeAnim(boolean deep) {
	}

	/**
	 * 容器焦点变化时触发
	 * 
	 * @param hasWindowFocus
	 * @see android.view.View#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	private void init() {
		mPaint = new Paint();
		mSinExTop = (int) DisplayUtil.dpToPx(getResources(), 5.8f);
		mBitmaps.clear();
		for (int i = 0; i < mResIds.length; i++) {
			mBitmaps.put(i, null);
		}
		for (int i = 0; i < LEVEL; i++) {
			leveState.add(new WaveLevel((short) i));
		}
	}

	/**
	 * Driven by the tick animator; the first call only stamps the time, and later calls post a
	 * redraw once more than S_FPS ms have passed, and only while samples exist.
	 */
	private void invalidateIfNeed() {

		if (!this.mDatas.isEmpty()) {
			long uptimeMillis = SystemClock.uptimeMillis();
			if (_lastUpdateTime == 0) {
				_lastUpdateTime = uptimeMillis;
			}
			if (uptimeMillis - _lastUpdateTime > S_FPS) {
				postInvalidate();
				_lastUpdateTime = uptimeMillis;
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this._start();
	}

	private Rect tempR = new Rect();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean tf = getGlobalVisibleRect(tempR);
		boolean cond1 = !tf;
		if (cond1) {
			return;
		}
		canvas.drawColor(Color.TRANSPARENT);
		if (!isPause && getVisibility() == VISIBLE && !mDatas.isEmpty()) {
			render(canvas);
		}
	}

	/**
	 * Per-level base cycle length in ms; genScaleAnim adds 240 to it, e.g. level 3 pulses over 540
	 * ms.
	 */
	int[] durs = new int[] { 100, 100, 200, 300, 300, 400, 400, 200, 200, 200 };

	/**
	 * Holds one ValueAnimator per layer of a level; they are never started, only seeked by
	 * getHeights to read a height for the current time.
	 */
	class WaveLevel {
		private LinkedList<ValueAnimator> animators = new LinkedList<ValueAnimator>();
		private float[] scales;
		private short frame = 0;
		private short level;
		/**
		 * Layer opacities from front to back, giving paint alphas 255, 76 and 38.
		 */
		private float alphas[] = new float[] { 1f, 0.3f, 0.15f };
		private List<double[][]> cfgStates;

		public WaveLevel(int level) {
			this.level = (short) level;

			int idx = level;
			cfgStates = getCfgAnimState(idx);
			scales = new float[cfgStates.size()];

			resetAnimators();
		}

		/**
		 * 重置动画
		 */
		public void resetAnimators() {
			// Rebuilds one animator per config table and resets each scale to 1; render uses only
			// the scales array's length as the layer count.
			animators.clear();
			for (int i = 0; i < cfgStates.size(); i++) {
				double[][] cfgState = cfgStates.get(i);
				ValueAnimator genScaleAnim = genScaleAnim(cfgState, level, i);
				animators.add(genScaleAnim);
				scales[i] = 1;
			}
		}

		/**
		 * Seeks each layer's animator to the elapsed time since initTime, minus its start delay
		 * and 50 ms per slot index, and reads its value, a height percentage that starts and ends
		 * at 100.
		 */
		public int[] getHeights(int idx) {
			int[] heights = new int[this.animators.size()];
			for (int i = 0; i < animators.size(); i++) {
				ValueAnimator genScaleAnim = animators.get(i);

				long duration = genScaleAnim.getDuration();
				long startDelay = genScaleAnim.getStartDelay();

				// 同步单帧动画效果
				long currentPlayTime = (SystemClock.uptimeMillis() - initTime) - startDelay;
				// Each slot runs 50 ms behind its left neighbour, so equal levels side by side
				// ripple instead of pulsing together.
				currentPlayTime -= idx * 50; // 局部延迟
				// Wraps the time into one cycle, so the pulse repeats without the animator ever
				// running.
				currentPlayTime %= duration;
				genScaleAnim.setCurrentPlayTime(currentPlayTime);
				int h = (Integer) genScaleAnim.getAnimatedValue();
				heights[i] = h;
			}
			return heights;
		}

		public void onPause() {
		}

		public void onResume() {
		}
	}

	/**
	 * Each call scrolls once, then draws slots from left to right, and each slot's layers from
	 * back to front.
	 */
	void render(Canvas canvas) {

		if (this.isGenSize) {
			int realBitmapWidth = (int) (mBitmapWidth * mBitmapScale);
			// 水平方向
			if (!isPreventMove)
				mOffsetX += mSpeed;

			if (this.mDatas != null && !this.mDatas.isEmpty()) {
				// At most one slot is retired per frame.
				if (mOffsetX > realBitmapWidth) {
					/**
					 * 释放首,并入尾
					 */
					mOffsetX -= realBitmapWidth * coverScale;

					// Rotating the head to the tail keeps the sequence looping, and offsetIndex
					// follows the rotation so the sine phase stays attached to each sample.
					this.mDatas.add(this.mDatas.remove(0));
					offsetIndex++;
					offsetIndex %= this.mDatas.size();
				}

				if (initTime == 0) {
					initTime = SystemClock.uptimeMillis();
				}

				// 计算数目恒定
				for (int i = 0; i <= mCalcVisibleCount; i++) {
					if (this.mDatas.size() > i) {
						Byte orU = this.mDatas.get(i);
						short u = (short) orU;
						short level = getLevel(u);

						// 获取Bitmap
						int resId = mResIds[level];

						Bitmap bitmap = getBitmap(resId);

						WaveLevel waveLevel = null;
						if (leveState.size() > level) {
							waveLevel = leveState.get(level);
						}

						if (waveLevel == null) {
							return;
						}

						int[] hs = waveLevel.getHeights(i);

						// 适配竖轴
						float swExY = -calcSin(i + offsetIndex, 8, mSinExTop);

						// Left edge of slot i: i whole scaled widths from the left, shifted left
						// by the scroll offset.
						float alphaX = -mOffsetX + (int) (bitmap.getWidth() * coverScale * mBitmapScale) * i;
						// 渲染
						for (int j = waveLevel.scales.length - 1; j >= 0; j--) {
							int h = hs[j];
							int alpha = (int) (waveLevel.alphas[j] * 255);
							boolean f = j == 0;
							if (f || h >= 10) {
								renderBitmap(canvas, bitmap, alphaX, h, alpha, f, swExY);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * 
	 * @param index
	 *            x轴方向值
	 * @param y_rough
	 *            周期长度
	 * @param deg
	 *            振幅
	 * @return
	 */
	public static float calcSin(int index, int y_rough, int deg) {
		// 以y_rough为周期, 结果在[0, deg]之间
		return (deg == 0 || y_rough == 0) ? 0f
				: ((float) Math.sin(index % y_rough * (2 * (float) Math.PI / y_rough)) * deg / 2f + deg / 2f);
	}

	/**
	 * Scales horizontally by mBitmapScale and vertically by the height percentage relative to
	 * mAnimScaleMax, e.g. height 100 at scale 2 gives 100 * 2 / 100 / 1.21 ≈ 1.65.
	 */
	public void renderBitmap(Canvas canvas, Bitmap bitmap, float alphaX, int realHeight, int alpha, boolean isBase,
			float swExY) {
		mPaint.reset();
		mPaint.setAlpha(alpha);

		float alphaScale = mBitmapScale;
		float realScale = realHeight * mBitmapScale / 100 / mAnimScaleMax;

		canvas.save();
		// Puts the scaled bitmap's bottom on the bottom of the visible height, then raises it by
		// the sine lift, since swExY is zero or negative.
		canvas.translate(alphaX, mVisiableHeight - bitmap.getHeight() * realScale + swExY);
		canvas.scale(alphaScale, realScale);
		canvas.drawBitmap(bitmap, 0, 0, mPaint);
		canvas.restore();
	}

	public void setLineCount(int lineCount) {
	}

	/**
	 * 过滤掉非正数的字节
	 * 
	 * @param originBytes
	 * @return
	 */
	private byte[] filterZero(byte[] originBytes) {
		// Java bytes are signed, so values 128 to 255 arrive negative and are dropped along with
		// zeros.
		List<Byte> bsOfo = new ArrayList<>();
		for (int i = 0; i < originBytes.length; i++) {
			byte b = originBytes[i];
			if (b > 0)
				bsOfo.add(b);
		}
		byte[] filterBytes = new byte[bsOfo.size()];
		for (int i = 0; i < filterBytes.length; i++) {
			Byte b = bsOfo.get(i);
			filterBytes[i] = b;
		}
		return filterBytes;
	}

	private int offsetIndex = 0;

	private String backData = null;

	long initTime = 0;
	private long _lastUpdateTime=0;

	public WaveView setData(byte[] originBytes) {
		// Filtering comes before the length checks, so input that is mostly zeros can fall to the
		// header size and be ignored, leaving the current samples shown.
		originBytes = originBytes == null ? null : filterZero(originBytes);

		// 处理null
		if (originBytes == null || originBytes.length <= DATA_HEAD_SIZE) {
			return this;
		}
		if (originBytes.length > MAX_SAMPLE_DATA_LEN) {
			originBytes = Arrays.copyOf(originBytes, MAX_SAMPLE_DATA_LEN);
		}

		String newMd5B = null;
		try {
			newMd5B = Md5Utils.md5Bytes(originBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Skips rebuilding when the filtered, truncated bytes hash the same as last time; if
		// hashing fails the hash is null and the data is always reloaded.
		boolean cond2 = backData != null && backData.equals(newMd5B);
		backData = newMd5B;
		if (cond2) {
			return this;
		}

		List<Byte> abc = new ArrayList<Byte>();

		// 转换为0-9等级
		for (int i = 0; i < originBytes.length; i++) {
			byte cbyte = originBytes[i];
			abc.add(convert10(cbyte));
		}

		mDatas.clear();
		mDatas.addAll(abc);

		calcData();
		return this;
	}

	/**
	 * 将0-100映射为0-9等级
	 * 
	 * @param old
	 * @return
	 */
	public byte convert10(byte old) {
		// Clamps to 0 to 100 and rounds onto 0 to 9, e.g. 50 gives 4.5, rounded to 5, and 5 gives
		// 0.45, rounded to 0.
		int old2 = Math.max(0, Math.min(100, old));
		float prec = old2 / 100f;
		int lev = Math.round(prec * 9);
		return (byte) lev;
	}

	/**
	 * Clamps a stored level into 0 to 9 so it can index mResIds and leveState.
	 */
	private short getLevel(short u) {
		short level = 9;
		if (u < 0) {
			level = 0;
		} else if (u > 9) {
			level = 9;
		} else {
			level = u;
		}
		return level;
	}

	/**
	 * Appends copies from the list's own start until it holds mCalcVisibleCount + 1 samples, e.g.
	 * a, b, c with a count of 5 becomes a, b, c, a, b, c.
	 */
	private void calcData() {
		if (this.isGenSize)
			if (!this.mDatas.isEmpty()) {
				int start = mCalcVisibleCount - mDatas.size();
				// 补满
				while (this.mCalcVisibleCount >= this.mDatas.size()) {
					// Equals the number of samples added so far, so the copies cycle through the
					// original entries in order.
					int safeIdx = start - (mCalcVisibleCount - mDatas.size());
					this.mDatas.add(this.mDatas.get(safeIdx));
				}
			}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		try {
			isGenSize = true;
			calcSize(w, h);
			calcData();
			mSpeed = DisplayUtil.dpToPx(getResources(), 0.66f);
			mSpeed *= mSpeedRatio;

			start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void calcSize(int w, int h) {
		Bitmap lastBitmap = getBitmap(mResIds[mResIds.length - 1]);
		mBitmapWidth = lastBitmap.getWidth();
		int realBitmapHeight = lastBitmap.getHeight() + mSinExTop;

		mVisiableHeight = h - getPaddingBottom() - getPaddingTop();
		mVisiableWidth = w - getPaddingLeft() - getPaddingRight();

		// Fits the reference bitmap plus the sine headroom into the padded height, e.g. 200 px
		// over 95 + 5 px gives a scale of 2.
		mBitmapScale = mVisiableHeight * 1.0f / realBitmapHeight;

		// Example: 1000 px wide with 20 px bitmaps at scale 2 gives 1000 / 40 + 1 = 26.
		mCalcVisibleCount = (int) (mVisiableWidth / (mBitmapWidth * coverScale * mBitmapScale)) + 1;
	}

	public void start() {

	}

	private ValueAnimator animator = null;

	/**
	 * 开始刷新
	 */
	private void _start() {
		stop();
		isPause = false;
		animator = ValueAnimator.ofInt(1, FPS);
		animator.setDuration(1000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator arg0) {
				invalidateIfNeed();
			}
		});
		animator.start();
	}

	/**
	 * 停止刷新
	 */
	public void stop() {
		isPause = true;
		if (animator != null) {
			animator.removeAllUpdateListeners();
			if (animator.isRunning() || animator.isStarted()) {
				animator.cancel();
			}
		}
		animator = null;
	}

	private List<WaveLevel> leveState = new ArrayList<>();

	@Override
	public void applySkin() {
		// Drops both bitmap caches so the next getBitmap decodes from the current skin, then
		// re-measures, since the new reference bitmap may differ in size.
		mBitmaps.clear();// 清理内存引用
		BitmapMemoryCache.getInstance().clear();
		if (isGenSize)
			calcSize(getWidth(), getHeight());
	}

	/**
	 * 生成动画效果
	 * 
	 * @param lineCoordinate
	 * @param level
	 *            等级
	 * @param s
	 *            该等级内的阶段索引
	 * @return
	 */
	private ValueAnimator genScaleAnim(double[][] lineCoordinate, int level, int s) {
		// Example for level 0, layer 0: duration 100 + 240 = 340 ms, peak 1.135 * 1.05 ≈ 1.19, so
		// the value runs from 100 to 119 and back, with no delay.
		int prependDur = durs[level] + 240;
		float srcScale = (float) lineCoordinate[lineCoordinate.length - 1][1] / 100;
		float tempScale = s > 0 ? srcScale * mAnimScaleEffect : srcScale * 1.05f;
		// Start delay of 5 ms per level plus 100 ms per layer, which getHeights subtracts to
		// offset each layer's pulse.
		int offset = level * 5 + s * 100;
		ValueAnimator scaledAnim = ValueAnimator.ofInt(100, (int) (tempScale * 100), 100);
		scaledAnim.setStartDelay(offset);
		scaledAnim.setDuration(prependDur);

		return scaledAnim;
	}

	/**
	 * 获取波形图片, 优先读取缓存
	 * 
	 * @param resId
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private Bitmap getBitmap(int resId) {
		// Looks in the shared cache, then the local array, and decodes only when both miss; the
		// decoded bitmap is then stored in both.
		Bitmap bitmap = BitmapMemoryCache.getInstance().get(getKey(resId));

		if (bitmap == null) {
			if (mBitmaps.size() != 0) {
				bitmap = mBitmaps.get(resId, null);
			}
		}

		if (bitmap == null) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false; // Do not allow dithering
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;

			// 优先从皮肤资源加载
			bitmap = BitmapFactory.decodeResource(SkinCompatResources.getInstance().getSkinResources(),getDrawableId(resId));
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getResources(), resId);
			}

			mBitmaps.put(resId, bitmap);
			BitmapMemoryCache.getInstance().put(getKey(resId), bitmap);
		}

		return bitmap;
	}

	private String getKey(int resId) {
		return "R.drawable." + resId;
	}

	public int getDrawableId(int resId) {
		// Maps the id by entry and type name into package SkinCompatResources.getInstance().getSkinPkgName(); on NotFoundException the
		// original id is returned.
		if (!SkinCompatResources.getInstance().isDefaultSkin()) {
			try {
				String entryName = getResources().getResourceEntryName(resId);
				String typeName = getResources().getResourceTypeName(resId);
				resId = SkinCompatResources.getInstance().getSkinResources().getIdentifier(entryName, typeName, SkinCompatResources.getInstance().getSkinPkgName()); // 通过名字获取皮肤包中资源id
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return resId;
	}

}
