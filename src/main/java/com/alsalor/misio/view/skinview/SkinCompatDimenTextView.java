/*
 * Text view variant of the skin-aware layout handling that only tracks a top margin. The id is
 * read from the SkinLayoutPosHelper attributes at construction and applied to the view's
 * MarginLayoutParams on each applySkin. The value is taken from the active skin package when it
 * has a dimen of the same entry name, else from the app's resources.
 */
package com.alsalor.misio.view.skinview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alsalor.misio.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextView;
import skin.support.widget.SkinCompatHelper;

public class SkinCompatDimenTextView extends SkinCompatTextView implements SkinCompatSupportable {

    public static final String TYPE_DIMEN = "dimen";
    public static final String TYPE_BOOL = "bool";

    /**
     * 0 means no top margin attribute was given, and the margin is then left as the layout set it.
     */
    private int mLayoutMarginTopResId = 0;

    public SkinCompatDimenTextView(Context context) {
        this(context, null);
    }

    public SkinCompatDimenTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatDimenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only index 1 (the top margin) of SkinLayoutPosHelper is read here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinLayoutPosHelper, defStyleAttr, 0);
        try {
            if (a.hasValue(1)) {
                mLayoutMarginTopResId = a.getResourceId(1, 0);
            }
        } finally {
            a.recycle();
        }
        // Called once at the end of construction; with no LayoutParams yet the margin step is
        // skipped.
        applySkin();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            updateMarginLp(lp);
            // Reassigning the mutated params applies the new top margin.
            setLayoutParams(lp);
        }
    }

    private void updateMarginLp(ViewGroup.LayoutParams lp) {
        if (lp == null) {
            return;
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlLp = (ViewGroup.MarginLayoutParams) lp;
            mLayoutMarginTopResId = SkinCompatHelper.checkResourceId(mLayoutMarginTopResId);
            // A non-dimen resource id is ignored, leaving topMargin unchanged.
            if (mLayoutMarginTopResId != 0 && TYPE_DIMEN.equals(getResources().getResourceTypeName(mLayoutMarginTopResId))) {
                mlLp.topMargin = getDimen(mLayoutMarginTopResId);
            }
        }
    }

    private int getDimen(int resId) {
        // App value first, truncated to int; replaced only if a non-default skin defines a dimen
        // with the same entry name.
        int dimen = (int) getResources().getDimension(resId);

        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            Resources hostResources = SkinCompatResources.getInstance().getSkinResources();
            String pkgName = SkinCompatResources.getInstance().getSkinPkgName();
            int extendResId = hostResources.getIdentifier(getResources().getResourceEntryName(resId), TYPE_DIMEN, pkgName);
            if (extendResId != 0) {
                dimen = (int) hostResources.getDimension(extendResId);
            }
        }

        return dimen;
    }
}
