// Replaces Android-skin-support 3.x (skin.support.widget, ximsfei): keeps an ImageView's image resource id and
// sets the skin's version of it.
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.content.res.SkinCompatResources;

/**
 * Reads only android:src, unlike the library, which also reads app:srcCompat, so an image set
 * through srcCompat is not re-skinned here.
 */
public class SkinCompatImageHelper extends SkinCompatHelper {

    private final ImageView view;
    private int srcResId = INVALID_ID;

    public SkinCompatImageHelper(ImageView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.src}, defStyleAttr, 0);
        try {
            srcResId = a.getResourceId(0, INVALID_ID);
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void setImageResource(int resId) {
        srcResId = resId;
        applySkin();
    }

    @Override
    public void applySkin() {
        srcResId = checkResourceId(srcResId);
        if (srcResId == INVALID_ID) {
            return;
        }
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(srcResId);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }
}
