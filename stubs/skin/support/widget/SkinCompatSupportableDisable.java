// Replaces Android-skin-support 3.x (skin.support.widget, ximsfei): marks an activity that is never re-skinned.
package skin.support.widget;

public interface SkinCompatSupportableDisable {
}
