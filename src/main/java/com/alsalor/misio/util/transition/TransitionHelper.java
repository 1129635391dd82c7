/*
 * Sets up the window animations for an activity that opens with an image shared from the previous
 * screen. On Lollipop and later, startTransition shows the given ExtendImageView and loads the url
 * into it. It then builds the shared element transition with createSharedTransition and installs
 * it alongside a 500 ms window fade. When that shared transition ends or is cancelled, the shared
 * view is hidden again. Below Lollipop no transition is installed at all.
 */
package com.alsalor.misio.util.transition;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;

import com.alsalor.misio.view.ExtendImageView;

public class TransitionHelper {
    /**
     * Sets up the shared element enter transition for the given view.
     * Prior to L the shared view is hidden and the window background is set to white.
     */
    public static void startTransition(final Activity activity, final ExtendImageView sharedView,
                                       final String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ExtendImageView imageView = sharedView;
            imageView.setVisibility(View.VISIBLE);
            imageView.loadUrl(url);
            // ColorDrawable(0) has alpha 0, so the window background is fully transparent while
            // the enter transitions run.
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            TransitionSet enterTransition = createSharedTransition(imageView);
            // Ending and cancelling both hide the shared view, so it is removed whichever way the
            // transition finishes.
            enterTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                @SuppressWarnings("ConstantConditions")
                public void onTransitionEnd(Transition transition) {
                    if (sharedView != null) {
                        sharedView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    if (sharedView != null) {
                        sharedView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            // Everything in the window except the shared element fades in over 500 ms; the
            // listener added next has empty callbacks.
            activity.getWindow().setEnterTransition(new Fade().setDuration(500));
            activity.getWindow().getEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            // The shared set is installed only after its listener is attached, so the hide
            // callbacks are in place before it can start.
            activity.getWindow().setSharedElementEnterTransition(enterTransition);
        } else {
            if (sharedView != null) {
                sharedView.setVisibility(View.GONE);
            }
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

    }

    /**
     * Builds a set that runs a fade and an ImageBoundsTransition on the shared view, both matched
     * to views by sharedView's id. Both children run together, because that is the default
     * ordering of a TransitionSet. Calling setDuration(700) on a TransitionSet passes that value
     * to every child. Both therefore run for 700 ms, in place of the 100 ms and 400 ms set on them
     * individually; the FastOutSlowIn interpolator on the bounds change is kept.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static TransitionSet createSharedTransition(View sharedView) {
        TransitionSet trans = new TransitionSet();
        Transition fade = new FadeTransition();
        fade.setDuration(100);
        fade.addTarget(sharedView.getId());
        trans.addTransition(fade);

        Transition bounds = new ImageBoundsTransition(sharedView);
        trans.addTransition(bounds);
        bounds.addTarget(sharedView.getId());
        bounds.setInterpolator(new FastOutSlowInInterpolator());
        bounds.setDuration(400);


        trans.setDuration(700);
        return trans;
    }
}
