/*
 * A text view whose background switches between a normal and a pressed drawable, both read from
 * layout attributes. The drawables are looked up through the skin library's resources, so
 * rebuilding them in applySkin picks up the active skin.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.TextView;

import com.alsalor.misio.R;

import skin.support.widget.SkinCompatSupportable;

public class SelectorTextView extends TextView implements SkinCompatSupportable {
    /**
     * A resource id of 0 means the attribute was not set, and applySkin then uses a null drawable
     * for that state.
     */
    private int mNormalResId = 0;
    private int mPressResId = 0;

    public SelectorTextView(Context context) {
        this(context, null);
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SelectorTextView, defStyleAttr, 0);
        // Index 0: normal background, index 1: pressed background
        mNormalResId = typedArray.getResourceId(0, 0);
        mPressResId = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        // Called here so the background exists as soon as the view is built, since nothing else
        // sets it.
        applySkin();
    }

    @Override
    public void applySkin() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable pressDrawable = mPressResId != 0 ? skin.support.content.res.SkinCompatResources.getInstance().getDrawable(mPressResId) : null;
        // The pressed entry must come before the wildcard, because StateListDrawable uses the
        // first matching entry and the wildcard matches every state.
        stateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, pressDrawable);
        Drawable selectDrawable = mNormalResId != 0 ? skin.support.content.res.SkinCompatResources.getInstance().getDrawable(mNormalResId) : null;
        stateListDrawable.addState(StateSet.WILD_CARD, selectDrawable);
        setBackground(stateListDrawable);
    }
}
