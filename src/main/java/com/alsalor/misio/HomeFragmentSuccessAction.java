/*
 * Passes each BaseMsg to HomeFragment$6.access$7300 through one shared stateless instance; the
 * cast to BaseMsg rejects any other non-null argument type.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class HomeFragmentSuccessAction implements Action1 {
	private static final HomeFragmentSuccessAction instance = new HomeFragmentSuccessAction();

	private HomeFragmentSuccessAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		HomeFragment$6.access$7300((BaseMsg) arguments);
	}
}
