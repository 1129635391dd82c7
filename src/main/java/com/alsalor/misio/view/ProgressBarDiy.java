package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shows the frame of the AnimationDrawable that matches the progress as the background. At 100 the
 * animation plays instead.
 */
public class ProgressBarDiy extends ProgressBar {

	private AnimationDrawable animationDrawable;
	private int frames = 0;

	public ProgressBarDiy(Context context) {
		super(context);
	}

	public ProgressBarDiy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressBarDiy(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Only this constructor calls init, so the other two skip the frame setup.
		init(context);
	}

	@Override
	public void setIndeterminateDrawable(Drawable d) {
		// A drawable that is not an AnimationDrawable throws ClassCastException here.
		animationDrawable = (AnimationDrawable) d;
		if (animationDrawable != null) {
			frames = animationDrawable.getNumberOfFrames();
			super.setIndeterminateDrawable(null);
			this.setBackgroundDrawable(animationDrawable.getFrame(0));
		}
	}

	void init(Context context) {
		animationDrawable = (AnimationDrawable) this.getIndeterminateDrawable();
		if (animationDrawable != null) {
			frames = animationDrawable.getNumberOfFrames();
			setIndeterminateDrawable(null);
			this.setBackgroundDrawable(animationDrawable.getFrame(0));
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		if (animationDrawable != null) {
			if (progress == 100) {
				if (!animationDrawable.isRunning()) {
					animationDrawable.start();
				}
				setBackgroundDrawable(null);
				setIndeterminateDrawable(animationDrawable);
			} else {
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				setIndeterminateDrawable(null);
				// With 10 frames, progress 25 gives ceil(2.5) = 3. Progress 99 gives 10, which is
				// clamped below to index 9.
				int diff = (int) Math.ceil(progress * frames / 100f);
				// keep the frame index inside the animation's frames
				diff = Math.max(0, Math.min(diff, frames - 1));
				setBackgroundDrawable(animationDrawable.getFrame(diff));
			}

		}
	}

	/**
	 * 停止动画
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a running animation so it does not keep going after the view leaves the window.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}
}
