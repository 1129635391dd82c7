/*
 * Delivers each BaseMsg to LoginActivity._lambda$checkVersion2Task$12, along with the
 * LoginActivity given to create; an argument that is not a BaseMsg fails the cast with
 * ClassCastException.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LoginCheckVersionAction implements Action1 {
	private final LoginActivity activity;

	private LoginCheckVersionAction(final LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final LoginActivity activity) {
		return new LoginCheckVersionAction(activity);
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$checkVersion2Task$12(this.activity,
				(BaseMsg) arguments);
	}
}
