/*
 * Draws a 270-degree ring track and, over it, an arc whose length follows the level. progress
 * holds the clamped target level and shown holds the level currently drawn. Every setter that
 * changes the level goes through animateTo, which moves shown to its end value either at once or
 * through a ValueAnimator. onDraw takes the arc length from shown but takes the low-power colour
 * from progress, so the red colour switches as soon as the target changes, not when the arc
 * reaches it.
 */
package com.alsalor.misio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring that shows a level from 0 to 100 (the toy's battery, a workout's progress) as an arc over
 * a faint track. With setShowLowPower(true) a level of 30 or less is drawn in red. With
 * setDelay(ms) a new level is reached step by step, ms per step.
 */
public class ArcProgress extends View {

    /**
     * Inclusive threshold: a level of 30 is still drawn red when showLowPower is set.
     */
    private static final int LOW_POWER = 30;
    /**
     * Android measures angles clockwise from three o'clock, so starting at 135 and sweeping 270
     * leaves a 90-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    /**
     * Float because the animator yields fractional levels between whole steps.
     */
    private float shown;
    private int delay;
    private int finishedColor = Color.WHITE;
    private boolean showLowPower;
    private ValueAnimator animator;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts a 3dp stroke to pixels for this screen's density; both paints use the same
        // width, so the arc covers the track exactly.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * level is clamped to 0..100.
     */
    public void setProgress(int level) {
        progress = Math.max(0, Math.min(100, level));
        // Starts from the level currently drawn, so a new level set mid-animation carries on from
        // where the arc is instead of jumping back.
        animateTo(shown, progress);
    }

    public void setProgressNoAnim(int level) {
        progress = Math.max(0, Math.min(100, level));
        // from equals to, so animateTo takes its immediate branch regardless of delay.
        animateTo(progress, progress);
    }

    /**
     * Milliseconds per step of 1 when the level changes; 0 jumps at once.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Draws the ring empty; reShowAnim shows the level again.
     */
    public void hideIt() {
        animateTo(0, 0);
    }

    /**
     * Grows the arc from empty to the current level.
     */
    public void reShowAnim() {
        animateTo(0, progress);
    }

    public void setFinishedStrokeColor(int color) {
        finishedColor = color;
        invalidate();
    }

    private void animateTo(float from, float to) {
        if (animator != null) {
            // Cancels any running animation first, so an old animator cannot keep overwriting
            // shown after the new one starts.
            animator.cancel();
        }
        shown = from;
        // Jumps straight to the end value when no per-step delay is set or there is nothing to
        // animate.
        if (delay <= 0 || from == to) {
            shown = to;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(from, to);
        // Duration grows with distance: going from 20 to 80 with a delay of 10 gives 60 × 10 = 600
        // ms.
        animator.setDuration((long) (Math.abs(to - from) * delay));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public int getProgress() {
        return progress;
    }

    public void setShowLowPower(boolean showLowPower) {
        this.showLowPower = showLowPower;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // Fits a square inside the padding and centres it on the longer axis, so the ring stays
        // circular in a non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Insets by half the stroke width, so the stroke's outer edge stays inside the square and
        // is not clipped.
        rect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        progressPaint.setColor(showLowPower && progress <= LOW_POWER ? Color.RED : finishedColor);
        // Sweep is proportional to shown: a level of 50 sweeps 270 × 50 / 100 = 135 degrees.
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * shown / 100f, false, progressPaint);
    }
}
