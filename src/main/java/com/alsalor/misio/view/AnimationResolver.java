/*
 * Maps a gravity and an enter/exit flag to a slide or fade animation resource, and returns
 * NO_ANIMATION (-1) for any other gravity.
 */
package com.alsalor.misio.view;

import android.view.Gravity;

import com.alsalor.misio.R;

public class AnimationResolver {

  private final static int NO_ANIMATION = -1;

  static int getAnimationRes(int gravity, boolean isIn){

    int res = NO_ANIMATION;

    // Only exact values match, so a combined gravity such as TOP|LEFT falls through and returns
    // -1.
    switch (gravity) {
      case Gravity.TOP:
        res = isIn ? R.anim.svslide_in_top : R.anim.svslide_out_top;
        break;
      case Gravity.BOTTOM:
        res = isIn ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
        break;
      case Gravity.CENTER:
        res = isIn ? R.anim.svfade_in_center : R.anim.svfade_out_center;
        break;
    }

    return res;
  }
}
