/*
 * Switches front and back visibility for the single flip by angle alone: up to 90 degrees shows
 * the front, above 90 up to 180 shows the back, and angles past 180 leave both as they are.
 */
package com.alsalor.misio.view.anims;

import android.view.View;

final class VisibilityUpdater implements QmFlip3dAnimation.ValueListener {

	private final FlipAnimationHelper owner;

	private VisibilityUpdater(FlipAnimationHelper owner) {
		this.owner = owner;
	}

	public static QmFlip3dAnimation.ValueListener create(FlipAnimationHelper owner) {
        return new VisibilityUpdater(owner);
    }

	@Override
	public void onUpdate(final float value) {
		if (value <= FlipAnimationHelper.RIGHT_ANGLE) {
			/**
			 * 当动画到在垂直平面上，将front显示
			 */
			owner.frontView.setVisibility(View.VISIBLE);
			owner.backView.setVisibility(View.INVISIBLE);
		} else if (value <= FlipAnimationHelper.STRAIGHT_ANGLE) {
			/**
			 * 当动画到第二个变化，将back显示
			 */
			owner.backView.setVisibility(View.VISIBLE);
			owner.frontView.setVisibility(View.INVISIBLE);
		}
	}
}
