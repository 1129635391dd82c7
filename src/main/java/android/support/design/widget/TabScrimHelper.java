package android.support.design.widget;

/**
 * Helper for the tab strip's scrim on the profile screen (NewPersionalProfileActivity). The screen only keeps
 * a field of this type and never creates or calls one, so it holds nothing.
 */
public class TabScrimHelper {
}
