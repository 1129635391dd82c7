/*
 * Connects FeatherPrintView's completion callback to HomeFragment._lambda$null$0, handing over the
 * fragment given to create; onComplete carries no data of its own.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.view.FeatherPrintView;

final class HomeFeatherPrintCompleteListener implements
		FeatherPrintView.CompleteListener {
	private final HomeFragment fragment;

	private HomeFeatherPrintCompleteListener(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	public static FeatherPrintView.CompleteListener create(
			final HomeFragment fragment) {
		return new HomeFeatherPrintCompleteListener(fragment);
	}

	public void onComplete() {
		HomeFragment._lambda$null$0(this.fragment);
	}
}
