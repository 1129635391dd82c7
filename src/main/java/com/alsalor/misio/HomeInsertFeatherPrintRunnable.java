/*
 * Wraps HomeFragment._lambda$insertFeatherPrintView$2 as a Runnable holding one fragment, so the
 * call can be run later by whoever executes it.
 */
package com.alsalor.misio;

final class HomeInsertFeatherPrintRunnable implements Runnable {
	private final HomeFragment fragment;

	private HomeInsertFeatherPrintRunnable(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	public static Runnable create(final HomeFragment fragment) {
		return new HomeInsertFeatherPrintRunnable(fragment);
	}

	public void run() {
		HomeFragment._lambda$insertFeatherPrintView$2(this.fragment);
	}
}
