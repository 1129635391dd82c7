/*
 * Sends each Throwable, with the InternationalLoginActivity bound by create, to
 * InternationalLoginActivity._lambda$loginTask$2; each call to create builds a separate instance
 * that holds that activity.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalLoginErrorAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalLoginErrorAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalLoginErrorAction(activity);
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$loginTask$2(this.activity,
				(Throwable) arguments);
	}
}
