/*
 * Hands a Throwable to HomeFragment$6.access$10300 from a single shared, stateless Action1
 * returned by getInstance.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class HomeFragmentErrorAction implements Action1 {
	private static final HomeFragmentErrorAction instance = new HomeFragmentErrorAction();

	private HomeFragmentErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		HomeFragment$6.access$10300((Throwable) arguments);
	}
}
