/*
 * Called with each angle of the repeating flip, it shows the face that fits the current half turn
 * and pass direction. It runs endAction at 0 degrees on a front-to-back pass. It stops the loop
 * when a back-to-front pass reaches 180 degrees and running is off or a single flip is pending.
 */
package com.alsalor.misio.view.anims;

import android.content.Context;
import android.view.View;

final class FlipStateUpdater implements QmFlip3dAnimation.ValueListener {

    private final FlipAnimationHelper owner;
    private final Context context;

    private FlipStateUpdater(FlipAnimationHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public static QmFlip3dAnimation.ValueListener create(FlipAnimationHelper owner, Context context) {
        return new FlipStateUpdater(owner, context);
    }

    @Override
    public void onUpdate(float value) {
        // On a front-to-back pass (flipSide 0), angles up to 90 show the front and higher ones the
        // back; the return pass (flipSide 1) swaps this.
        if (value <= FlipAnimationHelper.RIGHT_ANGLE) {
            /**
             * 当动画到在垂直平面上(90度)，将front显示
             */
            if (owner.flipSide == 0) {
                owner.frontView.setVisibility(View.VISIBLE);
                owner.backView.setVisibility(View.INVISIBLE);
                if (owner.endAction != null && Math.abs(value) < FlipAnimationHelper.EPSILON) {
                    owner.endAction.run();
                }
            } else {
                owner.backView.setVisibility(View.VISIBLE);
                owner.frontView.setVisibility(View.INVISIBLE);
            }
        } else if (value <= FlipAnimationHelper.STRAIGHT_ANGLE) {
            if (owner.flipSide == 0) {
                owner.backView.setVisibility(View.VISIBLE);
                owner.frontView.setVisibility(View.INVISIBLE);
            } else {
                owner.frontView.setVisibility(View.VISIBLE);
                owner.backView.setVisibility(View.INVISIBLE);
            }
        }
        // Stop once the card is back on the front side, unless it should keep repeating
        boolean endCondition = !(owner.running && owner.pendingFlip < 0) && owner.flipSide == 1 &&
                Math.abs(value - FlipAnimationHelper.STRAIGHT_ANGLE) < FlipAnimationHelper.EPSILON;
        // Example: running true with pendingFlip -1 keeps looping, but pendingFlip 0 stops at
        // value 180 with flipSide 1 even though running is still true.
        if (endCondition) {
            owner.animatedView.clearAnimation();
            owner.backView.setRotationY(0);
            owner.running = false;
            if (owner.pendingFlip >= 0) {
                owner.startFlip(context);
                owner.pendingFlip = -1;
            }
        }
    }



}
