/*
 * Draws a row of nineteen bottom-aligned nine-patch bars whose heights pulse. onSizeChanged
 * derives four base heights, a bar width and a spacing from the view size. Once the view is
 * attached, an animator sweeps mCurrentScale between 100 and 150, and updateFrame turns those
 * ticks into throttled redraws. onDraw multiplies each bar's base height by that percentage.
 * Bitmaps are looked up in a shared cache, then a per-view map, and only then decoded, trying skin
 * resources first; applySkin empties both caches.
 */
package com.alsalor.misio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.alsalor.misio.R;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.BitmapMemoryCache;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class VecWaveSampleView extends View implements SkinCompatSupportable {
  /**
   * Divisor that turns the integer animator value into a multiplier: 100 draws bars at base
   * height, 150 at one and a half times.
   */
  public static final int FIX_FLOAT_MEM_INT_RATIO = 100;
  /**
   * Bars drawn per frame; heights and drawables cycle through the four levels, so bar 5 uses level
   * 5 % 4 = 1.
   */
  private final static int MAX_ITEM_COUNT = 19;

  private SparseArray<Bitmap> mBitmaps = new SparseArray<Bitmap>(4);

  private int mLinearGradientStart = Color.parseColor("#FE6F81");
  private int mLinearGradientEnd = Color.parseColor("#F9B8AE");
  private int mRadiusRoundRect = 0;
  /**
   * Base bar heights per level, filled by onSizeChanged and all zero until the first layout.
   */
  private int[] mHeightLeveMinRoundRect = new int[LEVEL];
  private int mItemWidthRoundRect = 0;
  private int mItemStep = 0;

  /**
   * Percentage scale written by updateFrame; it starts at 1, so bars are a hundredth of base
   * height until the first animator tick.
   */
  private int mCurrentScale = 1;

  private ValueAnimator animator = ValueAnimator.ofFloat(1, 1.5f);

  private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final static int LEVEL = 4;
  private int[] mDrawIds = new int[]{
                  R.drawable.sis_community_list_wave_01,
                  R.drawable.sis_community_list_wave_02,
                  R.drawable.sis_community_list_wave_03,
                  R.drawable.sis_community_list_wave_04};
  Rect tempR = new Rect();


  private SparseArray<LinearGradient> sparseArray = new SparseArray<>();

  public VecWaveSampleView(Context context) {
    this(context, null);
  }

  public VecWaveSampleView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VecWaveSampleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Example: h = 90 gives 60, so the levels become 45, 60, 31 and 48 px after truncation.
    int drawableUseHeight = h * 2 / 3;
    mHeightLeveMinRoundRect[0] = (int) (drawableUseHeight * 0.76f);
    mHeightLeveMinRoundRect[1] = drawableUseHeight;
    mHeightLeveMinRoundRect[2] = (int) (drawableUseHeight * 0.52f);
    mHeightLeveMinRoundRect[3] = (int) (drawableUseHeight * 0.80f);
    // Example: w = 372 gives width 11 and step 20, so the last bar spans x 360 to 371, just inside
    // the view.
    mItemWidthRoundRect = (int) (w / 31.78f);
    mItemStep = (int) (w / 18.58d);
    mRadiusRoundRect = (int) (mItemWidthRoundRect * 0.5f);
  }



  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Nothing is drawn while the view has no width or no part of it is on screen.
    if (getWidth() <= 0 || !getGlobalVisibleRect(tempR)) {
      return;
    }
    int heightOffset;
    int scale = mCurrentScale;
    for (int i = 0; i < MAX_ITEM_COUNT; i++) {
      // Example: level 1 of 60 px at scale 150 becomes 60 * 1.5 = 90, the full view height from
      // the earlier example.
      heightOffset = (int) (mHeightLeveMinRoundRect[i % mHeightLeveMinRoundRect.length] * (scale
          * 1.0f / FIX_FLOAT_MEM_INT_RATIO));

      drawItem9png(canvas,
          i * mItemStep,
          mItemWidthRoundRect,
          heightOffset,
          mDrawIds[i % mDrawIds.length]);
    }
  }

  private void drawItem(Canvas canvas, int xoffspring, int width, int height, int radius) {

    int keyUp = getHeight() - height;
    LinearGradient linearGradient = sparseArray.get(keyUp);

    if (linearGradient == null) {
      linearGradient = new LinearGradient(getWidth() * 0.5f, keyUp, getWidth() * 0.5f, getHeight(),
          mLinearGradientStart, mLinearGradientEnd, Shader.TileMode.CLAMP);
      sparseArray.put(keyUp, linearGradient);
    }
    mPaint.setShader(linearGradient);

    rectF.set(xoffspring, keyUp, xoffspring + width, keyUp + height);
    canvas.drawRoundRect(rectF, radius, radius, mPaint);
  }

  private void drawItem9png(Canvas canvas, int xoffspring, int width, int height,
      @IdRes int drawId) {
    // The top edge is measured up from the bottom so every bar rests on the view's bottom edge.
    int keyUp = getHeight() - height;

    // The single rectF field is reused for every bar, and drawNinepath consumes it before the next
    // bar overwrites it.
    rectF.set(xoffspring, keyUp, xoffspring + width, keyUp + height);
    drawNinepath(canvas, drawId, rectF);
  }

  private static final int FPS = 55;
  private long _lastUpdateTime = 0;

  static void updateFrame(VecWaveSampleView instance, ValueAnimator animation) {
    // The int cast relies on onAttachedToWindow building an ofInt animator.
    instance.mCurrentScale = (int) animation.getAnimatedValue();
    long currentTimeMillis = SystemClock.uptimeMillis();

    // The first tick only records the time, so it never triggers a redraw.
    if (instance._lastUpdateTime == 0) {
      instance._lastUpdateTime = currentTimeMillis;
    }

    // Throttle redraws to at most one per FPS milliseconds
    long span = currentTimeMillis - instance._lastUpdateTime;
    // Example: with ticks every 16 ms, the tick at 64 ms is the first over 55, so a redraw happens
    // roughly every fourth tick.
    if (span > FPS) {
      instance.invalidateIfNeed();
      instance._lastUpdateTime = currentTimeMillis;
    }
  }

  private RectF rectF = new RectF(0, 0, 0, 0);

  /**
   * Kept in a field so the same listener is attached to each animator created on attach.
   */
  private ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
      animation -> updateFrame(this, animation);



  //////复用变量
  Rect visibleRect = new Rect();

  /**
   * 检查播放窗口
   */
  private void invalidateIfNeed() {
    // True when any part of the view is visible locally; postInvalidate may be called from any
    // thread.
    boolean isOverlapped = getLocalVisibleRect(visibleRect);
    if (isOverlapped) {
      postInvalidate();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The previous animator is stopped before being replaced, so repeated attaches never leave two
    // animators driving this view.
    stopVa();
    animator = ValueAnimator.ofInt(100, 150);
    animator.addUpdateListener(animatorUpdateListener);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.REVERSE);
    // With REVERSE repeat, 500 ms each way makes one full rise and fall last a second.
    animator.setDuration(500);
    animator.start();
  }

  private void stopVa() {
    // Cancels only an animator that has started, but the field is cleared either way.
    if (animator != null && (animator.isStarted() || animator.isRunning())) {
      animator.removeAllUpdateListeners();
      animator.cancel();
    }
    animator = null;
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopVa();
  }

  public void drawNinepath(Canvas canvas, int drawable, RectF rectF) {
    try {
      Bitmap bitmap = getBitmap(drawable);

      // The chunk carries the stretch regions that NinePatch uses to fit the image into rectF; a
      // null bitmap throws here, the exception is printed, and that bar is skipped.
      byte[] chunk = bitmap.getNinePatchChunk();
      NinePatch patch = new NinePatch(bitmap, chunk, null);
      patch.draw(canvas, rectF);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private Bitmap getBitmap(int drawable) {

    // The lookup order is the shared cache, then this view's map, then decoding.
    Bitmap bitmap = BitmapMemoryCache.getInstance().get(getKey(drawable));

    if (bitmap == null) {
      if (mBitmaps.size() != 0) {
        bitmap = mBitmaps.get(drawable, null);
      }
    }

    if (bitmap == null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = false;
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      options.inPurgeable = true;
      options.inInputShareable = true;

      // The skin-mapped id is tried first; if that yields no bitmap, the app's own resource is
      // decoded with the original id.
      bitmap = BitmapFactory.decodeResource(SkinCompatResources.getInstance().getSkinResources(), getDrawableId(drawable));
      if (bitmap == null) {
        bitmap = BitmapFactory.decodeResource(getResources(), drawable);
      }

      // Both caches are keyed by the original id, not the skin id, which is why applySkin must
      // clear them when the skin changes.
      mBitmaps.put(drawable, bitmap);
      AppLogger.debug(TAG, "getBitmap...from-local");
      BitmapMemoryCache.getInstance().put(getKey(drawable), bitmap);
    }

    return bitmap;
  }

  private String getKey(int drawable) {
    return "R.drawable." + drawable;
  }

  private static final String TAG = "VecWaveSampleView";

  public int getDrawableId(int id) {
    // Maps the id by entry and type name into SkinCompatResources.getInstance().getSkinResources() under package SkinCompatResources.getInstance().getSkinPkgName().
    if (!SkinCompatResources.getInstance().isDefaultSkin()) {
      try {
        // 获取资源名称
        String entryName = getResources().getResourceEntryName(id);
        String typeName = getResources().getResourceTypeName(id);
        // 尝试查找对应的皮肤资源id
        int skinId = SkinCompatResources.getInstance().getSkinResources().getIdentifier(entryName, typeName, SkinCompatResources.getInstance().getSkinPkgName());
        id = skinId;
      } catch (Resources.NotFoundException ignore) {
        // 没有找到对应的皮肤资源id，就用原来的id
        ignore.printStackTrace();
      }
    }
    return id;
  }

  @Override public void applySkin() {
    // Clearing both caches makes the next draw decode bitmaps again from the newly active skin.
    mBitmaps.clear();
    BitmapMemoryCache.getInstance().clear();
  }
}
