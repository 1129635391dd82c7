/*
 * Routes each Throwable, with the LoginActivity given to create, to
 * LoginActivity._lambda$loginWithTokenTask$3, using one instance per call to create.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class LoginTokenErrorAction implements Action1 {
	private final LoginActivity activity;

	private LoginTokenErrorAction(final LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final LoginActivity activity) {
		return new LoginTokenErrorAction(activity);
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$loginWithTokenTask$3(this.activity,
				(Throwable) arguments);
	}
}
