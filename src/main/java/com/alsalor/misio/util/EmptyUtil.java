/*
 * Declares an empty utility class with no fields or methods.
 */
package com.alsalor.misio.util;

public class EmptyUtil {
}
