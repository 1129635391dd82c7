/*
 * Each step runs as its own ValueAnimator that goes from 0 to 1, and the update listener maps that
 * fraction onto every property the step sets. The step's end listener writes the exact targets,
 * runs the end hooks and then starts the next step. Through this the steps form a chain of
 * callbacks rather than one combined animator. Builder calls always change the last step in the
 * list.
 */
package com.alsalor.misio.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains property animations of one view: each step animates the properties set on it
 * (alpha, scale, translation) from their current values to the given ones over its duration,
 * after its delay; then() closes a step and opens the next. onStart and onEnd hooks run when
 * their step starts and ends. start() runs the steps in order, cancel() stops the chain.
 */
public class AndroidAnimationBuilder {

    public interface AnimationStepHook {
        void run(View view);
    }

    private static final int ALPHA = 0;
    private static final int SCALE_X = 1;
    private static final int SCALE_Y = 2;
    private static final int TRANSLATION_Y = 3;

    private static class Step {
        /**
         * Indexed by the ALPHA to TRANSLATION_Y constants, and the set flags below use the same
         * indexes; a step leaves any property whose flag is false untouched.
         */
        final float[] targets = new float[4];
        final boolean[] set = new boolean[4];
        long duration;
        long delay;
        final List<AnimationStepHook> startHooks = new ArrayList<>();
        final List<AnimationStepHook> endHooks = new ArrayList<>();
    }

    private final View view;
    private final List<Step> steps = new ArrayList<>();
    /**
     * Only the first step receives this value; every later step starts with no extra delay.
     */
    private long startDelay;
    /**
     * The animator of the step now playing, kept so cancel() can stop it; each step replaces it.
     */
    private ValueAnimator running;
    private boolean cancelled;

    public AndroidAnimationBuilder(View view) {
        this.view = view;
        // Starting with one empty step means current() always has a step to change.
        steps.add(new Step());
    }

    private Step current() {
        return steps.get(steps.size() - 1);
    }

    private AndroidAnimationBuilder property(int which, float value) {
        current().targets[which] = value;
        current().set[which] = true;
        return this;
    }

    public AndroidAnimationBuilder alpha(float alpha) {
        return property(ALPHA, alpha);
    }

    public AndroidAnimationBuilder scaleX(float scaleX) {
        return property(SCALE_X, scaleX);
    }

    public AndroidAnimationBuilder scaleY(float scaleY) {
        return property(SCALE_Y, scaleY);
    }

    public AndroidAnimationBuilder translationY(float translationY) {
        return property(TRANSLATION_Y, translationY);
    }

    public AndroidAnimationBuilder duration(long duration) {
        current().duration = duration;
        return this;
    }

    /**
     * A wait of delay ms before this step's animation.
     */
    public AndroidAnimationBuilder delay(long delay) {
        current().delay = delay;
        return this;
    }

    /**
     * A wait before the first step.
     */
    public AndroidAnimationBuilder startDelay(long delay) {
        startDelay = delay;
        return this;
    }

    public AndroidAnimationBuilder onStart(AnimationStepHook hook) {
        current().startHooks.add(hook);
        return this;
    }

    public AndroidAnimationBuilder onEnd(AnimationStepHook hook) {
        current().endHooks.add(hook);
        return this;
    }

    public AndroidAnimationBuilder then() {
        steps.add(new Step());
        return this;
    }

    public void start() {
        // A restart first stops any run in progress; cancel() sets the flag, so it must then be
        // cleared before step 0 runs.
        cancel();
        cancelled = false;
        runStep(0, startDelay);
    }

    public void cancel() {
        cancelled = true;
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    private static float get(View v, int which) {
        switch (which) {
            case ALPHA:
                return v.getAlpha();
            case SCALE_X:
                return v.getScaleX();
            case SCALE_Y:
                return v.getScaleY();
            // Any index other than the three above reads translationY.
            default:
                return v.getTranslationY();
        }
    }

    private static void put(View v, int which, float value) {
        switch (which) {
            case ALPHA:
                v.setAlpha(value);
                break;
            case SCALE_X:
                v.setScaleX(value);
                break;
            case SCALE_Y:
                v.setScaleY(value);
                break;
            default:
                v.setTranslationY(value);
        }
    }

    private void runStep(final int index, long extraDelay) {
        // Ends the chain once it is cancelled or once the last step has finished.
        if (cancelled || index >= steps.size() || view == null) return;
        final Step step = steps.get(index);
        // This is filled in onAnimationStart, not here, so the start values are the view's values
        // after the delay and after the previous step's final snap.
        final float[] from = new float[4];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(step.duration);
        // For example, a start delay of 300 and a first-step delay of 100 make the first step wait
        // 400 ms.
        animator.setStartDelay(extraDelay + step.delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                for (int i = 0; i < 4; i++) {
                    // Here f is the interpolated fraction; with from 1, target 0 and f 0.25, the
                    // property gets 0.75.
                    if (step.set[i]) put(view, i, from[i] + (step.targets[i] - from[i]) * f);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel, and this flag keeps a
            // cancelled step from snapping to its targets or starting the next step.
            private boolean wasCancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                for (int i = 0; i < 4; i++) from[i] = get(view, i);
                for (AnimationStepHook hook : step.startHooks) hook.run(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                wasCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (wasCancelled) return;
                for (int i = 0; i < 4; i++) {
                    // The exact targets are written at the end so that the last update frame
                    // cannot leave a value short of its target.
                    if (step.set[i]) put(view, i, step.targets[i]);
                }
                for (AnimationStepHook hook : step.endHooks) hook.run(view);
                runStep(index + 1, 0);
            }
        });
        running = animator;
        animator.start();
    }
}
