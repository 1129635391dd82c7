/*
 * Replaces only the add animation of DefaultItemAnimator. Each new row starts at scale 0 and grows
 * to full size, anchored on its right edge. The add start and add finish are reported to
 * RecyclerView from the animator's callbacks.
 */
package com.alsalor.misio.community.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item animator whose added rows grow in from their right edge; moves and removals as the default.
 */
public class MScaleInRightAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Cancelling first ends any earlier run on this reused view, which fires that run's
        // onAnimationEnd and its finish report.
        view.animate().cancel();
        // The pivot sits on the right edge, so that edge stays put while the row widens to the
        // left. A row not yet laid out has width 0 and grows from its left edge instead.
        view.setPivotX(view.getWidth());
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the listener because the view's animator keeps it for later
                        // animations. The scale is reset because this also runs when the animation
                        // is cancelled part way.
                        view.animate().setListener(null);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        dispatchAddFinished(holder);
                    }
                }).start();
        // False tells RecyclerView that no later runPendingAnimations call is needed, since the
        // animation has already started.
        return false;
    }
}
