// Replaces SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, jfeinstein10): a layout with a menu ("behind")
// under the content ("above"). Dragging or showMenu() slides the content right to uncover the menu, leaving
// behindOffset of it in view; dragging back, a tap on the content, or showContent() closes it. Left mode only.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    /** Holds the menu or the content and applies its canvas transformer while drawing. */
    private final class Layer extends FrameLayout {
        CanvasTransformer transformer;

        Layer(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (transformer == null) {
                super.dispatchDraw(canvas);
                return;
            }
            canvas.save();
            transformer.transformCanvas(canvas, percentOpen);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }

    private final Layer behind;
    private final Layer above;
    private final int touchSlop;
    private final int minFlingVelocity;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private int behindOffset;
    private float behindScrollScale = 0.33f;
    private boolean fadeEnabled = true;
    private float fadeDegree = 0.33f;
    private float percentOpen;
    private boolean opened;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;
    private ValueAnimator settle;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float downPercent;
    private boolean dragging;
    private boolean tracking;

    public SlidingMenu(Context context) {
        super(context);
        behind = new Layer(context);
        above = new Layer(context);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        setWillNotDraw(false);
    }

    /**
     * Unlike the library's setContent, which also closes the menu, this stub only swaps the
     * content view and leaves an open menu open.
     */
    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return above.getChildCount() > 0 ? above.getChildAt(0) : null;
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutBehind();
    }

    public void setMode(int mode) {
        // This stub accepts only LEFT and throws for anything else, while the library also accepts
        // RIGHT and LEFT_RIGHT and throws only for values outside those three.
        if (mode != LEFT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT");
        }
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        layoutBehind();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        applyPercent();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        // The library throws IllegalStateException for a degree outside 0 to 1, but this stub
        // stores any value. A degree above 1 gives drawChild an alpha over 255 while the menu is
        // nearly closed.
        fadeDegree = degree;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        behind.transformer = transformer;
    }

    public void setAboveCanvasTransformer(CanvasTransformer transformer) {
        above.transformer = transformer;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return percentOpen > 0f;
    }

    public void showMenu() {
        animateTo(1f);
    }

    public void showContent() {
        animateTo(0f);
    }

    public void toggle() {
        animateTo(percentOpen > 0.5f ? 0f : 1f);
    }

    private int behindWidth() {
        int w = getWidth() - behindOffset;
        return w > 0 ? w : 1;
    }

    private void layoutBehind() {
        ViewGroup.LayoutParams lp = behind.getLayoutParams();
        if (lp instanceof MarginLayoutParams && ((MarginLayoutParams) lp).rightMargin != behindOffset) {
            ((MarginLayoutParams) lp).rightMargin = behindOffset;
            behind.setLayoutParams(lp);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPercent();
    }

    private void setPercent(float percent) {
        percentOpen = Math.max(0f, Math.min(1f, percent));
        applyPercent();
    }

    private void applyPercent() {
        float width = behindWidth();
        above.setTranslationX(percentOpen * width);
        behind.setTranslationX(-(1f - percentOpen) * width * behindScrollScale);
        // the menu is not drawn while the content covers it completely
        behind.setVisibility(percentOpen > 0f ? VISIBLE : INVISIBLE);
        above.invalidate();
        behind.invalidate();
        invalidate();
    }

    private void animateTo(final float target) {
        if (settle != null) {
            settle.cancel();
        }
        if (percentOpen == target) {
            dispatchSettled(target);
            return;
        }
        settle = ValueAnimator.ofFloat(percentOpen, target);
        settle.setDuration((long) (250 * Math.abs(target - percentOpen)) + 50);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercent((Float) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() >= 1f && settle == animation) {
                    settle = null;
                    dispatchSettled(target);
                }
            }
        });
        settle.start();
    }

    /** Tells the listeners when the menu has come to rest in the other state than before. */
    private void dispatchSettled(float target) {
        boolean nowOpen = target >= 1f;
        if (nowOpen == opened) {
            return;
        }
        opened = nowOpen;
        if (nowOpen) {
            if (onOpenedListener != null) {
                onOpenedListener.onOpened();
            }
        } else if (onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == behind && fadeEnabled && fadeDegree > 0f && percentOpen < 1f) {
            int alpha = (int) (fadeDegree * 255 * (1f - percentOpen));
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
        }
        return result;
    }

    /** May a drag start here: on the content when closed, anywhere when open. */
    private boolean canDragFrom(float x) {
        if (!slidingEnabled) {
            return false;
        }
        if (percentOpen > 0f) {
            return touchModeBehind == TOUCHMODE_FULLSCREEN || x >= above.getTranslationX();
        }
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        return touchModeAbove == TOUCHMODE_FULLSCREEN || x <= 48 * getResources().getDisplayMetrics().density;
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downPercent = percentOpen;
        dragging = false;
        tracking = canDragFrom(downX);
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    /** Starts a drag once the finger has moved sideways past the touch slop. */
    private boolean checkDrag(MotionEvent ev) {
        if (!tracking || dragging) {
            return dragging;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                && (percentOpen > 0f || dx > 0)) {
            dragging = true;
            if (settle != null) {
                settle.cancel();
                settle = null;
            }
            downX = ev.getX();
            downPercent = percentOpen;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // With the menu open the content takes no touches of its own: a tap closes the menu.
                return slidingEnabled && percentOpen > 0f && ev.getX() >= above.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                return checkDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return tracking || percentOpen > 0f;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if (checkDrag(ev)) {
                    setPercent(downPercent + (ev.getX() - downX) / behindWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float vx = 0;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);
                        vx = velocityTracker.getXVelocity();
                    }
                    if (vx > minFlingVelocity) {
                        showMenu();
                    } else if (vx < -minFlingVelocity) {
                        showContent();
                    } else {
                        animateTo(percentOpen > 0.5f ? 1f : 0f);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && percentOpen > 0f
                        && ev.getX() >= above.getTranslationX()) {
                    showContent();
                }
                dragging = false;
                tracking = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            default:
                return true;
        }
    }
}
