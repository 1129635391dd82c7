/*
 * Chains a bounce onto a single flip. When the flip starts, it forwards a start callback to the
 * helper's animatorListener. When the flip ends, it runs a scale sequence on the back view, and
 * the last step of that sequence reports the end through EndActionHook.
 */
package com.alsalor.misio.view.anims;

import android.view.animation.Animation;

import com.alsalor.misio.util.AndroidAnimationBuilder;

class BounceEndListener implements Animation.AnimationListener {

	final FlipAnimationHelper helper;

	BounceEndListener(FlipAnimationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (helper.animatorListener != null) {
			helper.animatorListener.onAnimationStart(null);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Without a back view no bounce runs, so the listener's end callback is never sent for
		// this flip.
		if (helper.backView != null) {
			new AndroidAnimationBuilder(helper.backView)
					.scaleY(1.2f).scaleX(1.2f).duration(350).then()
					.scaleX(0.9f).scaleY(0.9f).duration(280).then()
					.scaleX(1.1f).scaleY(1.1f).duration(200).then()
					.scaleX(1f).scaleY(1f).duration(100).then()
					.scaleX(1.05f).scaleY(1.05f).duration(50).then()
					.scaleX(1f).scaleY(1f).duration(50).then()
					.scaleX(1.05f).scaleY(1.05f).duration(50).then()
					.scaleX(1f).scaleY(1f).duration(50).onEnd(EndActionHook.create(this))
					.start();

		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
