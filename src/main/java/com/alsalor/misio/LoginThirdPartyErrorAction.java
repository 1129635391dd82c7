/*
 * Sends each Throwable, with the LoginActivity captured by create, to
 * LoginActivity._lambda$thirdPartyLogin$11; only the activity is kept, not a thirdPartyId.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class LoginThirdPartyErrorAction implements Action1 {
	private final LoginActivity activity;

	private LoginThirdPartyErrorAction(final LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final LoginActivity activity) {
		return new LoginThirdPartyErrorAction(activity);
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$thirdPartyLogin$11(this.activity,
				(Throwable) arguments);
	}
}
