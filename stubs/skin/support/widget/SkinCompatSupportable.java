// Replaces Android-skin-support 3.x (skin.support.widget, ximsfei): a view (or activity) that re-reads its
// skinnable resources when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
