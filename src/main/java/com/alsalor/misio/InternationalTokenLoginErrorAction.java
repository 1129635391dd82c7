/*
 * Sends each Throwable, paired with the InternationalLoginActivity captured by create, to
 * InternationalLoginActivity._lambda$loginWithTokenTask$4; each call to create returns a separate
 * instance.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalTokenLoginErrorAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalTokenLoginErrorAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalTokenLoginErrorAction(activity);
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$loginWithTokenTask$4(this.activity,
				(Throwable) arguments);
	}
}
