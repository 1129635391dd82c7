package com.alsalor.misio.onekeyshare.themes.classic;

import com.alsalor.misio.onekeyshare.OnekeyShareThemeImpl;

/**
 * The classic share page theme.
 */
public class ClassicTheme extends OnekeyShareThemeImpl {
}
