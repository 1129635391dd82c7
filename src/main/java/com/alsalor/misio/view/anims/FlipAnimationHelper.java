/*
 * Drives a card flip between a front view and a back view, either as an endlessly repeating 0 to
 * 180 degree QmFlip3dAnimation or as one flip followed by a bounce. create fills in the views,
 * duration and offset. setRunning(true) must come before start, because startRepeatingFlip only
 * starts the animation while running is set. The repeating pass shares flipSide, running,
 * endAction and pendingFlip with FlipStateUpdater, which swaps visibility and stops the loop; with
 * pendingFlip set, it then calls startFlip, whose VisibilityUpdater and BounceEndListener report
 * to animatorListener.
 */
package com.alsalor.misio.view.anims;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.alsalor.misio.util.App;

public class FlipAnimationHelper {

	public static final String TAG = "AnimUtilsEx";

	public static final int RIGHT_ANGLE = 90;

	public static final int STRAIGHT_ANGLE = RIGHT_ANGLE * 2;

	public static final float EPSILON = 0.0001f;

	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Receives the start and end of a single flip only; startFlip does nothing at all while this
	 * is null.
	 */
	AnimatorListenerAdapter animatorListener;
    /**
     * 为true时start才会启动重复翻转
     */
    boolean running;
    /**
     * 翻转的duration
     */
    private int duration;
    /**
     * repeat动画的offset
     */
    private int startOffset;
    /**
     * The view that actually rotates; frontView and backView only have their visibility switched
     * while it turns.
     */
    View animatedView;
    View frontView;
    View backView;
	private Runnable pendingAction;
	/**
	 * 0: 当前一轮由正面翻到背面，1: 由背面翻回正面
	 */
	int flipSide;
	/**
	 * Runs when a repeat pass is back at 0 degrees on the front side.
	 */
	Runnable endAction;
	/**
	 * When >= 0, a single flip is started right after the repeating flip has stopped.
	 */
	int pendingFlip = -1;

	private FlipAnimationHelper() {
	}

	/**
	 * 设置单次翻转的监听回调：翻转开始时回调start，弹跳动画结束后回调end。
	 * @param animatorListener
	 */
	public void setAnimatorListener(AnimatorListenerAdapter animatorListener) {
		this.animatorListener = animatorListener;
	}

	/**
	 * 创建一个翻转动画,
	 * @param animatedView  逐渐转动的view
	 * @param frontView     前面view，默认可见
	 * @param backView      背面view，默认不可见
	 * @param duration      duration，单位毫秒
	 * @param endAction     如果无需回调，则为null
	 * @param startOffset   重复翻转动画的startOffset，只取一个值，不传则为0
	 * @return
	 */
	public static FlipAnimationHelper create(
            View animatedView,
            View frontView,
            View backView,
            int duration,
            Runnable endAction,
            int... startOffset
    ) {
		FlipAnimationHelper helper = new FlipAnimationHelper();
		helper.animatedView = animatedView;
		helper.frontView = frontView;
		helper.backView = backView;
		helper.endAction = endAction;
		helper.duration = duration;
		// Only a single varargs value is used: create(..., 100) gives an offset of 100, but
		// create(..., 100, 200) or no value gives 0.
		helper.startOffset = (startOffset != null && startOffset.length == 1) ? startOffset[0] : 0;
		return helper;
	}

    /**
     *
     *
     * @param running   设置running，为true时start才会启动重复翻转
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

	/**
	 * running为true后，start后会重复的刷新
	 * @see #setRunning(boolean)
     */
    public void start() {
        startRepeatingFlip(App.getAppContext());
    }

    /**
     * 只翻转一次，没有repeat，在重复翻转停止且pendingFlip >= 0 时启动
     * @param context
     */
    void startFlip(Context context) {
		if (animatorListener != null) {
			// The back view gets 180 degrees of Y rotation before each flip; cancel2 and
			// FlipStateUpdater set it back to 0.
			backView.setRotationY(STRAIGHT_ANGLE);
			QmFlip3dAnimation flip = new QmFlip3dAnimation(context, 0F, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f
			);

			flip.setDuration(this.duration);
			flip.setFillAfter(true);
			// The bounce begins only when this flip ends, and the bounce's last step sends the end
			// callback.
			flip.setAnimationListener(new BounceEndListener(this));
			flip.setValueListener(VisibilityUpdater.create(this));
			if (animatedView != null) {
				animatedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				animatedView.startAnimation(flip);
			}
		}
	}

	/**
	 * 无限重复的翻转，只有running为true时才启动。
     * @param context
     */
    private void startRepeatingFlip(Context context) {
        backView.setRotationY(STRAIGHT_ANGLE);

        QmFlip3dAnimation flip = new QmFlip3dAnimation(context, 0F, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flip.setDuration(this.duration);
        flip.setStartOffset(startOffset);
        // Repeats without end; it is stopped by FlipStateUpdater or cancel2 clearing the view's
        // animation.
        flip.setRepeatCount(Animation.INFINITE);
        flip.setFillAfter(true);
        flip.setInterpolator(new AccelerateDecelerateInterpolator());
        flip.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Each run starts on the front-to-back pass; onAnimationRepeat then toggles 0, 1,
                // 0, ..., so odd passes go back to front.
                flipSide = 0;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                flipSide = 0;
                running = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 每次repeat切换正反面
                flipSide = (flipSide + 1) % 2;
            }
        });


        flip.setValueListener(FlipStateUpdater.create(this, context));
        // With running false, the animation is built but never started.
        if (animatedView != null && running) {
            animatedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animatedView.startAnimation(flip);
        }
    }


	public boolean isEnabled() {
        return false;
	}

	public void cancel2() {
		if (animatedView!=null) {
			// Stops the flip and undoes the back view's 180 degree rotation; unlike the stop in
			// FlipStateUpdater, it never starts a pending single flip.
			running = false;
			animatedView.clearAnimation();
			backView.setRotationY(0);
			if (backView.animate()!=null)
				backView.animate().cancel();
		}
	}

	public boolean isAnimating() {
		// True only while an animation is attached to the view and has begun; after clearAnimation
		// it gives false.
		return animatedView!=null
				&& animatedView.getAnimation()!=null
				&& animatedView.getAnimation().hasStarted();
	}

	/**
	 * @param val if val is >= 0, a single flip is started right after the repeating flip stops;
	 *            -1 means no flip is pending
	 */
	public void setPendingFlip(int val) {
		// FlipStateUpdater reads this value. With a value of 0 or more, the repeat stops at its
		// next return to the front even while running is true; a single flip then starts and the
		// value goes back to -1.
		this.pendingFlip = val;
	}
}
