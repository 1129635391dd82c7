/*
 * Routes each Throwable, paired with the InternationalRegisterActivity captured by create, to
 * InternationalRegisterActivity._lambda$registerTask$1; each call to create yields a fresh
 * instance bound to that activity.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalRegisterErrorAction implements Action1 {
	private final InternationalRegisterActivity activity;

	private InternationalRegisterErrorAction(
			final InternationalRegisterActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalRegisterActivity activity) {
		return new InternationalRegisterErrorAction(activity);
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$registerTask$1(this.activity,
				(Throwable) arguments);
	}
}
