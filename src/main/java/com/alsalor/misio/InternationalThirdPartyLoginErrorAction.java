/*
 * Routes each Throwable, with the activity captured by create, to
 * InternationalLoginActivity._lambda$thirdPartyLogin$12; only the activity is stored, not a
 * thirdPartyId.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalThirdPartyLoginErrorAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalThirdPartyLoginErrorAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalThirdPartyLoginErrorAction(activity);
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$thirdPartyLogin$12(this.activity,
				(Throwable) arguments);
	}
}
