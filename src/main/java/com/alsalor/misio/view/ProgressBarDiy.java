/*
 * Turns an AnimationDrawable set as the indeterminate drawable into a frame-by-frame progress
 * display: below 100 the frame matching the percentage is the static background, and at 100 the
 * animation goes back to ProgressBar and starts. The captured drawable and its frame count are
 * shared by setIndeterminateDrawable, init and setProgress.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarDiy extends ProgressBar {

	private AnimationDrawable animationDrawable;
	private int frames;

	public ProgressBarDiy(Context context) {
		super(context);
	}

	public ProgressBarDiy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressBarDiy(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Only this constructor calls init; the other two rely on setIndeterminateDrawable for the frame setup.
		init(context);
	}

	@Override
	public void setIndeterminateDrawable(Drawable d) {
		// Only an AnimationDrawable is kept for the frames; any other drawable goes to the parent.
		if (d instanceof AnimationDrawable) {
			animationDrawable = (AnimationDrawable) d;
			frames = animationDrawable.getNumberOfFrames();
			super.setIndeterminateDrawable(null);
			this.setBackgroundDrawable(animationDrawable.getFrame(0));
		} else {
			super.setIndeterminateDrawable(d);
		}
	}

	void init(Context context) {
		if (this.getIndeterminateDrawable() instanceof AnimationDrawable) {
			animationDrawable = (AnimationDrawable) this.getIndeterminateDrawable();
			frames = animationDrawable.getNumberOfFrames();
			// Null takes the override's else branch, so the parent simply drops its indeterminate
			// drawable.
			setIndeterminateDrawable(null);
			this.setBackgroundDrawable(animationDrawable.getFrame(0));
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Until an AnimationDrawable is captured, progress calls are ignored and never reach
		// ProgressBar.
		if (animationDrawable != null) {
			if (progress == 100) {
				if (!animationDrawable.isRunning()) {
					animationDrawable.start();
				}
				setBackgroundDrawable(null);
				// Calls super directly so the override does not capture the drawable again and
				// reset the background.
				super.setIndeterminateDrawable(animationDrawable);
			} else {
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				setIndeterminateDrawable(null);
				// With 10 frames, 45 gives ceil(4.5) = 5; 95 gives 10, which the clamp below
				// lowers to 9.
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
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}
}
