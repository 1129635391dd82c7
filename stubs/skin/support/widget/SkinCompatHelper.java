// Replaces Android-skin-support 3.x (skin.support.widget, ximsfei): base of the per-view skin helpers.
package skin.support.widget;

public abstract class SkinCompatHelper {

    public static final int INVALID_ID = 0;

    /** resId, or INVALID_ID for the platform's own (android:) resources, which skins do not replace. */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x01 ? INVALID_ID : resId;
    }

    public abstract void applySkin();
}
