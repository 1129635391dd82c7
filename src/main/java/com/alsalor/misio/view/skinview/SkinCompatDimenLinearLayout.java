/*
 * Keeps a linear layout's position tied to the current skin by re-reading its left and top margins
 * from dimen resources and its horizontal centering from a bool resource. The constructor captures
 * the resource ids from the SkinLayoutPosHelper attributes, and each applySkin pushes them into
 * the view's LayoutParams. Every value comes from the app's own resources unless a non-default
 * skin is loaded and has an entry of the same name and type. With no LayoutParams yet, applySkin
 * leaves the layout untouched.
 */
package com.alsalor.misio.view.skinview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alsalor.misio.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatHelper;

/**
 * 样式改变
 */

public class SkinCompatDimenLinearLayout extends SkinCompatLinearLayout {
    /**
     * Compared with getResourceTypeName, so an attribute pointing at a resource of another type
     * (say a color) is skipped instead of being read as a margin or flag.
     */
    public static final String TYPE_DIMEN = "dimen";
    public static final String TYPE_BOOL = "bool";
    /**
     * Each id stays 0 when its attribute is absent, and 0 turns that adjustment off in the update
     * methods.
     */
    private int mLayoutMarginTopResId = 0;
    private int mLayoutMarginLeftResId = 0;
    private int mLayoutCenterInHoriResId = 0; // 是否水平居中

    public SkinCompatDimenLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatDimenLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatDimenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styleable indexes as read below: 0 is the left margin, 1 the top margin, 2 the
        // center-horizontal flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinLayoutPosHelper, defStyleAttr, 0);
        try {
            if (a.hasValue(2)) {
                mLayoutCenterInHoriResId = a.getResourceId(2, 0);
            }

            if (a.hasValue(0)) {
                mLayoutMarginLeftResId = a.getResourceId(0, 0);
            }

            if (a.hasValue(1)) {
                mLayoutMarginTopResId = a.getResourceId(1, 0);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an id throws.
            a.recycle();
        }
        // Applies the skin once at construction; if the view has no LayoutParams at this point,
        // only the superclass part takes effect.
        applySkin();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            updateRelativeLp(lp);
            updateMarginLp(lp);
            // The params are changed in place, and setting them again makes the new margins and
            // rules take effect.
            setLayoutParams(lp);
        }
    }

    private void updateRelativeLp(ViewGroup.LayoutParams lp) {
        if (lp == null) {
            return;
        }
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) lp;
            // The checked id is stored back, so later applySkin calls start from it.
            mLayoutCenterInHoriResId = SkinCompatHelper.checkResourceId(mLayoutCenterInHoriResId);
            // True adds CENTER_HORIZONTAL and false removes it, so switching to a skin whose flag
            // is false can undo centering set earlier.
            if (mLayoutCenterInHoriResId != 0 && TYPE_BOOL.equals(getResources().getResourceTypeName(mLayoutCenterInHoriResId))) {
                if (getBoolean(mLayoutCenterInHoriResId)) {
                    rlLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else {
                    rlLp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                }
            }
        }
    }

    private void updateMarginLp(ViewGroup.LayoutParams lp) {
        if (lp == null) {
            return;
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlLp = (ViewGroup.MarginLayoutParams) lp;
            mLayoutMarginLeftResId = SkinCompatHelper.checkResourceId(mLayoutMarginLeftResId);
            if (mLayoutMarginLeftResId != 0 && TYPE_DIMEN.equals(getResources().getResourceTypeName(mLayoutMarginLeftResId))) {
                mlLp.leftMargin = getDimen(mLayoutMarginLeftResId);
            }
            mLayoutMarginTopResId = SkinCompatHelper.checkResourceId(mLayoutMarginTopResId);
            if (mLayoutMarginTopResId != 0 && TYPE_DIMEN.equals(getResources().getResourceTypeName(mLayoutMarginTopResId))) {
                mlLp.topMargin = getDimen(mLayoutMarginTopResId);
            }
        }
    }

    /**
     * Looks up the same entry name as a dimen in the skin package and uses it when found (non-zero
     * id); otherwise keeps the app value. The float is truncated, so 12.7px becomes 12.
     */
    private int getDimen(int resId) {
        int dimen = (int) getResources().getDimension(resId);

        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            Resources hostResources = SkinCompatResources.getInstance().getSkinResources();
            int extendResId = hostResources.getIdentifier(getResources().getResourceEntryName(resId), TYPE_DIMEN, SkinCompatResources.getInstance().getSkinPkgName());
            if (extendResId != 0) {
                dimen = (int) hostResources.getDimension(extendResId);
            }
        }

        return dimen;
    }


    /**
     * Same lookup as getDimen but for bool: the skin's same-named bool overrides the app value
     * only when a non-default skin has it.
     */
    private boolean getBoolean(int resId) {
        boolean b = getResources().getBoolean(resId);

        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            Resources hostResources = SkinCompatResources.getInstance().getSkinResources();
            int extendResId = hostResources.getIdentifier(getResources().getResourceEntryName(resId), TYPE_BOOL, SkinCompatResources.getInstance().getSkinPkgName());
            if (extendResId != 0) {
                b = hostResources.getBoolean(extendResId);
            }
        }

        return b;
    }

}
