/*
 * Forwards each BaseMsg, with the bound LoginActivity, to
 * LoginActivity._lambda$loginWithTokenTask$2; null passes the cast, while other types that are not
 * a BaseMsg throw ClassCastException.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LoginTokenAction implements Action1 {
	private final LoginActivity activity;

	private LoginTokenAction(final LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final LoginActivity activity) {
		return new LoginTokenAction(activity);
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$loginWithTokenTask$2(this.activity,
				(BaseMsg) arguments);
	}
}
