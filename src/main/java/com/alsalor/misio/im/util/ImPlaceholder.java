/*
 * Declares an empty public class with no members of its own.
 */
package com.alsalor.misio.im.util;

public class ImPlaceholder {
}
