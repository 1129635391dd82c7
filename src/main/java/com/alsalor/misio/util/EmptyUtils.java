/*
 * Declares a class with no fields or methods.
 */
package com.alsalor.misio.util;

public class EmptyUtils
{
}
