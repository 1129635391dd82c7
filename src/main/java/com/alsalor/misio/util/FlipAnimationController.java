/*
 * Drives a card-style flip between two views, and a bounce once the allowed flips are used up.
 * create builds two template AnimatorSets: one turns the outgoing view from 0 to 180 degrees and
 * hides it halfway, the other turns the incoming view from -180 to 0 degrees and shows it halfway.
 * Each flip() points the templates at the right views and starts clones of them. The incoming
 * clone calls flip() again when it ends, so flipping repeats while it is enabled and flips remain.
 * When none remain, copies of the templates without that callback play once, followed by a scale
 * bounce that is reported through stepListener.
 */
package com.alsalor.misio.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 翻转动画的controller，可以直接使用create静态方法创建
 */
public class FlipAnimationController {
    /**
     * Templates shared by every flip. Their targets are rewritten before each clone is made, and
     * only the clones are ever started.
     */
    private AnimatorSet frontFlipOut;
    private AnimatorSet backFlipIn;
    /**
     * Clones running for the current flip; reset cancels them, and isRunning looks only at
     * activeFrontSet.
     */
    private AnimatorSet activeFrontSet, activeBackSet;
    /**
     * Copies taken before the chaining listener is added, so playing them in the bounce branch of
     * flip() does not call flip() again.
     */
    private AnimatorSet frontFlipOutOriginal;
    private AnimatorSet backFlipInOriginal;

    private View frontView;
    private View backView;

    private boolean showingBack;
    /**
     * 为false时不执行翻转动画
     */
    private boolean flipEnabled;

    /**
     * Package-visible so that FlipStartHook and FlipEndHook can report the start and end of the
     * bounce to it.
     */
    AnimatorListenerAdapter stepListener;

    /**
     * -1 means unlimited. A positive value is decremented on each flip, and any other value, such
     * as 0 or -2, sends flip() to the bounce branch.
     */
    private int remainingFlips = -1;

    private Runnable toBackCallback;
    private Runnable toFrontCallback;


    public void setToFrontCallback(Runnable runnable) {
        this.toFrontCallback = runnable;
    }

    public final static String TAG = "AnimUtils";

    /**
     * 设置两个view的 camera distance
     */
    private static void setCameraDistances(View frontFlip, View backFlip, int distance) {
        // The distance is given in dp and multiplied by the display density, so 16000 at a density
        // of 2.0 gives 32000 pixels. A large camera distance keeps perspective distortion small
        // while the views rotate.
        float scale = App.getAppContext().getResources().getDisplayMetrics().density;
        float flipRotationDistance = distance * scale;
        frontFlip.setCameraDistance(flipRotationDistance);
        backFlip.setCameraDistance(flipRotationDistance);
    }

    /**
     * 创建一个翻转动画的controller，并设置两个view的cameraDistance
     *
     * @param animTime        完成翻转的时间
     * @param callbackToBack  翻到背面时的回调
     * @param onlyInAnimTimes 只有一个值时作为动画的延迟开始时间
     */
    public static FlipAnimationController create(View frontFlip, View backFlip, int animTime,
                                                Runnable callbackToBack, int... onlyInAnimTimes) {
        setCameraDistances(frontFlip, backFlip, 16000);

        final FlipAnimationController flipController = new FlipAnimationController();
        flipController.toBackCallback = callbackToBack;
        flipController.frontView = frontFlip;
        flipController.backView = backFlip;
        AnimatorSet mFrontLeftOut1 = new AnimatorSet();
        // An alpha animation from 1 to 1 with zero duration makes the outgoing view fully visible
        // at the start, whatever a previous flip left behind.
        ValueAnimator alpha = ObjectAnimator.ofFloat(frontFlip, "alpha", 1, 1);
        alpha.setDuration(0);
        ValueAnimator rotation = ObjectAnimator.ofFloat(frontFlip, "rotationY", 0, 180);
        rotation.setDuration(animTime);
        // A zero-length fade at animTime / 2, when the view is edge-on at 90 degrees, so its
        // mirrored face never shows; with animTime 600 the view disappears at 300 ms.
        ValueAnimator flipoffAlpha = ObjectAnimator.ofFloat(frontFlip, "alpha", 1, 0);
        flipoffAlpha.setStartDelay(animTime / 2);
        flipoffAlpha.setDuration(0);
        // A single extra value is used as the start delay for both sets; no value, or two or more,
        // adds no delay.
        if (onlyInAnimTimes != null && onlyInAnimTimes.length == 1) {
            mFrontLeftOut1.setStartDelay(onlyInAnimTimes[0]);
        }
        mFrontLeftOut1.playTogether(alpha, rotation, flipoffAlpha);
        flipController.frontFlipOut = mFrontLeftOut1;

        AnimatorSet mBackRightIn = new AnimatorSet();
        ValueAnimator backoffAlpha = ObjectAnimator.ofFloat(backFlip, "alpha", 1, 0);
        backoffAlpha.setDuration(0);
        ValueAnimator backOnRotation = ObjectAnimator.ofFloat(backFlip, "rotationY", -180, 0);
        backOnRotation.setDuration(animTime);
        ValueAnimator backOnAlpha = ObjectAnimator.ofFloat(backFlip, "alpha", 0, 1);
        backOnAlpha.setStartDelay(animTime / 2);
        backOnAlpha.setDuration(0);
        if (onlyInAnimTimes != null && onlyInAnimTimes.length == 1) {
            mBackRightIn.setStartDelay(onlyInAnimTimes[0]);
        }
        mBackRightIn.playTogether(backoffAlpha, backOnRotation, backOnAlpha);
        flipController.backFlipIn = mBackRightIn;

        // Cloned before the listener below is attached, so these copies carry no chaining
        // callback.
        flipController.frontFlipOutOriginal = flipController.frontFlipOut.clone();
        flipController.backFlipInOriginal = flipController.backFlipIn.clone();

        // Each clone started in flip() copies this listener, so the end of one flip triggers the
        // next flip() call.
        flipController.backFlipIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flipController.flip();
            }
        });

        return flipController;
    }

    public void setStepListener(AnimatorListenerAdapter listener) {
        this.stepListener = listener;
    }

    /**
     * Total run time is the set's own delay plus the latest end among its children. With animTime
     * 600 and a delay of 200, the front set's children end at 0, 600 and 300 ms, which gives 800.
     */
    private static long getSetLength(AnimatorSet set) {
        long length = 0;
        for (Animator child : set.getChildAnimations()) {
            length = Math.max(length, child.getStartDelay() + child.getDuration());
        }
        return set.getStartDelay() + length;
    }

    /**
     * True while the outgoing clone of the current flip has started and has not ended or been
     * cancelled; the bounce branch does not affect it.
     */
    public boolean isRunning() {
        return activeFrontSet != null && activeFrontSet.isStarted();
    }

    /**
     * AnimatorSet.cancel also delivers onAnimationEnd, which reaches flip() through the listener
     * added in create; flipping is off while cancelling, so that call starts no new flip.
     */
    public void reset() {
        if (activeFrontSet != null && activeFrontSet.isStarted()) {
            boolean wasEnabled = flipEnabled;
            flipEnabled = false;
            activeFrontSet.cancel();
            activeBackSet.cancel();
            flipEnabled = wasEnabled;
        }
        // The bounce branch plays these copies directly, so they must be cancelled here as well.
        if (frontFlipOutOriginal != null && frontFlipOutOriginal.isStarted()) {
            frontFlipOutOriginal.cancel();
            backFlipInOriginal.cancel();
        }
        // Returns to the front-side, unlimited state. The views' rotation and alpha stay wherever
        // the cancelled animations left them.
        showingBack = false;
        remainingFlips = -1;
    }

    public boolean isShowingBack() {
        return showingBack;
    }

    public int getRemainingFlips() {
        return remainingFlips;
    }

    /**
     * 设置可翻转的次数，默认为-1，表示不限制次数, >= 1
     */
    public void setRemainingFlips(int remainingFlips) {
        this.remainingFlips = remainingFlips;
    }

    public void setFlipEnabled(boolean enabled) {
        this.flipEnabled = enabled;
    }

    /**
     * 执行翻转；次数用完后执行跳动动画
     */
    public void flip() {
        // 如果翻转功能没有激活，那么还是不能翻转
        if (!flipEnabled) {
            return;
        }

        // 如果还有余额(-1表示一直有)， 那么可以允许动画，否则执行震动动画
        boolean hasRemaining = remainingFlips != -1 && remainingFlips < 1 ? false : true;
        // Example: after setRemainingFlips(2), the first two calls flip and leave 1, then 0; the
        // third call takes the else branch.
        if (hasRemaining) {
            if (remainingFlips >= 1) {
                remainingFlips--;
            }
            // The callbacks run synchronously, before the animation starts. When the back is
            // showing, the view roles swap, so the template that turns out now targets backView.
            if (!showingBack) {
                frontFlipOut.setTarget(frontView);
                backFlipIn.setTarget(backView);
                showingBack = true;
                if (toBackCallback != null) {
                    toBackCallback.run();
                }
            } else {
                frontFlipOut.setTarget(backView);
                backFlipIn.setTarget(frontView);
                showingBack = false;
                if (toFrontCallback != null) {
                    toFrontCallback.run();
                }
            }
            // The clones take the targets just set and keep the chaining listener. Starting both
            // together keeps the outgoing and incoming rotations aligned.
            activeFrontSet = frontFlipOut.clone();
            activeFrontSet.start();
            activeBackSet = backFlipIn.clone();
            activeBackSet.start();
        } else {
            // Always turns frontView out and backView in, whichever side is showing, with
            // deceleration, and then sets showingBack to true.
            frontFlipOutOriginal.setTarget(frontView);
            backFlipInOriginal.setTarget(backView);
            frontFlipOutOriginal.setInterpolator(new DecelerateInterpolator());
            frontFlipOutOriginal.start();
            backFlipInOriginal.setInterpolator(new DecelerateInterpolator());
            backFlipInOriginal.start();
            showingBack = true;

            // The bounce waits for the longer of the two sets. Its own steps add 350 + 280 + 200 +
            // 100 + 4 × 50 = 1130 ms.
            int totalAnimDuration = (int) Math.max(getSetLength(frontFlipOutOriginal), getSetLength(backFlipInOriginal));

            new AndroidAnimationBuilder(backView).startDelay(totalAnimDuration)
                    .then()
                    .onStart(FlipStartHook.createStartHook(this))
                    .scaleY(1.2f).scaleX(1.2f).duration(350).then()
                    .scaleX(.9f).scaleY(.9f).duration(280).then()
                    .scaleX(1.1f).scaleY(1.1f).duration(200).then()
                    .scaleX(1.f).scaleY(1.f).duration(100).then()
                    .scaleX(1.05f).scaleY(1.05f).duration(50).then()
                    .scaleX(1.f).scaleY(1.f).duration(50).then()
                    .scaleX(1.05f).scaleY(1.05f).duration(50).then()
                    .scaleX(1.f).scaleY(1.f).duration(50)
                    .onEnd(FlipEndHook.createEndHook(this))
                    .start();

        }
    }

    /**
     * Plays a 600 ms heartbeat on view, scaling both axes through 1, 1.2, 1.1, 1, 1.05 and back to
     * 1 around the view's centre. The set is stored as the view's tag and runs on a hardware
     * layer, which stays set afterwards; a non-null listener receives the start, end and cancel
     * events.
     */
    public static void playBeatAnimation(final View view, final Animator.AnimatorListener listener) {
        final AnimatorSet mDotAnimatorSet = new AnimatorSet();
        ValueAnimator xDotAnimator = ObjectAnimator.ofFloat(view, "scaleX",1f, 1.2f, 1.1f, 1f, 1.05f, 1f);
        xDotAnimator.setDuration(600);
        ValueAnimator yDotAnimator = ObjectAnimator.ofFloat(view, "scaleY",1f, 1.2f, 1.1f, 1f, 1.05f, 1f);
        yDotAnimator.setDuration(600);
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        mDotAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mDotAnimatorSet.playTogether(xDotAnimator, yDotAnimator);
        view.setTag(mDotAnimatorSet);
        mDotAnimatorSet.addListener(new AnimatorListenerAdapter() {
            /**
             * <p>Notifies the cancellation of the animation. This callback is not invoked
             * for animations with repeat count set to INFINITE.</p>
             *
             * @param animation The animation which was canceled.
             */
            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            /**
             * <p>Notifies the end of the animation. This callback is not invoked
             * for animations with repeat count set to INFINITE.</p>
             *
             * @param animation The animation which reached its end.
             */
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            /**
             * <p>Notifies the start of the animation.</p>
             *
             * @param animation The started animation.
             */
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }
        });
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        AppLogger.debug(TAG, "genHomeTopBeat:" + view);
        mDotAnimatorSet.start();
    }
}
