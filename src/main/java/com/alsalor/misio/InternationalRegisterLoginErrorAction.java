/*
 * Sends each Throwable, with the captured InternationalRegisterActivity, to
 * InternationalRegisterActivity._lambda$loginTask$3; create makes a new instance on each call,
 * each holding its own activity reference.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalRegisterLoginErrorAction implements Action1 {
	private final InternationalRegisterActivity activity;

	private InternationalRegisterLoginErrorAction(
			final InternationalRegisterActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalRegisterActivity activity) {
		return new InternationalRegisterLoginErrorAction(activity);
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$loginTask$3(this.activity,
				(Throwable) arguments);
	}
}
