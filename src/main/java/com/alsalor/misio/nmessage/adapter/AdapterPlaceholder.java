/*
 * Declares an empty public class in the adapter package.
 */
package com.alsalor.misio.nmessage.adapter;

public class AdapterPlaceholder {
}
