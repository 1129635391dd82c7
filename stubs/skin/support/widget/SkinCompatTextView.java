// Replaces Android-skin-support 3.x (skin.support.widget, ximsfei): a TextView whose text colour and
// background follow the skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;

/**
 * Re-skins only the background and android:textColor, unlike the library, whose text helper also
 * re-skins the hint colour and compound drawables; in this stub those keep their layout values.
 */
public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper backgroundHelper;
    private int textColorResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor}, defStyleAttr, 0);
        try {
            textColorResId = a.getResourceId(0, SkinCompatHelper.INVALID_ID);
        } finally {
            a.recycle();
        }
        applyTextColor();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    private void applyTextColor() {
        textColorResId = SkinCompatHelper.checkResourceId(textColorResId);
        if (textColorResId != SkinCompatHelper.INVALID_ID) {
            setTextColor(SkinCompatResources.getInstance().getColorStateList(textColorResId));
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        applyTextColor();
    }
}
