/*
 * Routes each Throwable, with the captured InternationalLoginActivity, to
 * InternationalLoginActivity._lambda$userTask$6; a new instance per call to create keeps each one
 * bound to its own activity.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalUserInfoErrorAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalUserInfoErrorAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalUserInfoErrorAction(activity);
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$userTask$6(this.activity,
				(Throwable) arguments);
	}
}
