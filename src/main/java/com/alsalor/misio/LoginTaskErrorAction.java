/*
 * Routes each Throwable, with the captured LoginActivity, to LoginActivity._lambda$loginTask$1; a
 * non-Throwable argument fails the cast with ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class LoginTaskErrorAction implements Action1 {
	private final LoginActivity activity;

	private LoginTaskErrorAction(final LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final LoginActivity activity) {
		return new LoginTaskErrorAction(activity);
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$loginTask$1(this.activity, (Throwable) arguments);
	}
}
