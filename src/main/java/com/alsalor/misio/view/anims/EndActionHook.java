/*
 * Last step of the bounce sequence: it reports the end of a single flip to the helper's
 * animatorListener, reached through the BounceEndListener that created it, passing null as the
 * animator.
 */
package com.alsalor.misio.view.anims;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class EndActionHook implements AndroidAnimationBuilder.AnimationStepHook {

	private final BounceEndListener endListener;

	private EndActionHook(BounceEndListener endListener) {
		this.endListener = endListener;
	}

	public static AndroidAnimationBuilder.AnimationStepHook create(BounceEndListener endListener) {
        return new EndActionHook(endListener);
    }

	@Override
	public void run(View view) {
		if (endListener.helper.animatorListener != null) {
			endListener.helper.animatorListener.onAnimationEnd(null);
		}
	}
}
