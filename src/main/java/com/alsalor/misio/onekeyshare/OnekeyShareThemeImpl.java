package com.alsalor.misio.onekeyshare;

/**
 * Base of the share page themes that {@link OnekeyShareTheme} lists.
 */
public abstract class OnekeyShareThemeImpl {
}
