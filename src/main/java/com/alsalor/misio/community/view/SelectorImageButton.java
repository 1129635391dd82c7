/*
 * An image button whose background is a pressed/normal selector built from two drawable ids read
 * from XML. The drawables come from the skin library's resources, so applySkin rebuilds the
 * background when the skin changes.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.ImageButton;

import com.alsalor.misio.R;

import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的按钮
 */
public class SelectorImageButton extends ImageButton implements SkinCompatSupportable {

    /** 不被按下的资源 id*/
    private int mNormalResId = 0;
    /** 被按下的资源 id */
    private int mPressResId = 0;

    public SelectorImageButton(Context context)
    {
        this(context, null);
    }

    public SelectorImageButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SelectorImageButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Index 0 is the normal drawable and index 1 the pressed one, in the order the styleable
        // lists them; a missing attribute yields 0.
        TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.SelectorImageButton, defStyle, 0);
        mNormalResId = attributes.getResourceId(0, 0);
        mPressResId = attributes.getResourceId(1, 0);
        attributes.recycle();

        applySkin();
    }

    @Override
    public void applySkin() {
        // With neither id set, the background from XML or style is left unchanged.
        if (mNormalResId == 0 && mPressResId == 0) {
            return;
        }
        StateListDrawable listDrawable = new StateListDrawable();
        // The pressed state is added before the wildcard because a StateListDrawable uses the
        // first state that matches, and the wildcard matches every state.
        if (mPressResId != 0) {
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, skin.support.content.res.SkinCompatResources.getInstance().getDrawable(mPressResId));
        }
        if (mNormalResId != 0) {
            listDrawable.addState(StateSet.WILD_CARD, skin.support.content.res.SkinCompatResources.getInstance().getDrawable(mNormalResId));
        }
        setBackground(listDrawable);
    }
}
