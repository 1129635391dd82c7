/*
 * Two global on/off switches, both off until code sets them.
 */
package com.alsalor.misio.util;

public class FeatureFlags
{
    public static boolean flagOne = false;

    public static boolean flagTwo = false;
}
