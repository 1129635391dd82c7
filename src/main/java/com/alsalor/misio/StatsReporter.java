/*
 * Offers a static report entry point that takes a type code and a duration in milliseconds and
 * discards both.
 */
package com.alsalor.misio;

public class StatsReporter {
	// No-op.
	public static void report(int type, long timeInMs) {
	}
}
