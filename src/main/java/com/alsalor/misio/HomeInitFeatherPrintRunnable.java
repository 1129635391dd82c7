/*
 * Wraps HomeFragment._lambda$initFeatherPrintView$1 as a Runnable bound to one fragment, so the
 * call can be made later by whatever runs it.
 */
package com.alsalor.misio;

final class HomeInitFeatherPrintRunnable implements Runnable {
	private final HomeFragment fragment;

	private HomeInitFeatherPrintRunnable(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	public static Runnable create(final HomeFragment fragment) {
		return new HomeInitFeatherPrintRunnable(fragment);
	}

	public void run() {
		HomeFragment._lambda$initFeatherPrintView$1(this.fragment);
	}
}
