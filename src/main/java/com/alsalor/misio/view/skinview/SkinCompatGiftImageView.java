/*
 * Gift button whose background is a press-sensitive drawable rebuilt from the current skin's
 * resources at construction and on every skin change. animateDrawable replays the animation of
 * whichever drawable is showing, whether the background is a state list or a plain
 * AnimationDrawable.
 */
package com.alsalor.misio.view.skinview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.alsalor.misio.R;

import skin.support.content.res.SkinCompatResources;

/**
 * 礼物按钮
 */

public class SkinCompatGiftImageView extends skin.support.widget.SkinCompatImageView {

    public SkinCompatGiftImageView(Context context) {
        super(context);
        setGiftDrawable();
    }

    public SkinCompatGiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGiftDrawable();
    }

    public SkinCompatGiftImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGiftDrawable();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        setGiftDrawable();
    }

    private void setGiftDrawable() {
        try {
            // The pressed state is added before the empty state set because a state list uses the
            // first matching entry and an empty set matches every state.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, SkinCompatResources.getInstance().getDrawable(R.drawable.sis_sidebar_gift_icon_pressed));
            drawable.addState(new int[]{}, SkinCompatResources.getInstance().getDrawable(R.drawable.menu_gift_gif));
            setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restarts the animation only when the drawable actually showing is an AnimationDrawable;
     * other drawables are left alone.
     */
    public void animateDrawable() {
        try {
            Drawable drawable = getBackground();
            if (drawable instanceof StateListDrawable) {
                Drawable currentDrawable = ((StateListDrawable) drawable).getCurrent();
                if (currentDrawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) currentDrawable;
                    // The drawable is non-null here, so stop always runs before start and each
                    // call replays the animation from its first frame.
                    if (animationDrawable != null || animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    animationDrawable.start();
                }
            } else if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (animationDrawable != null || animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                animationDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
