/*
 * Declares an empty class with no fields or methods.
 */
package com.alsalor.misio.placeholder;

public class Placeholder {
}
