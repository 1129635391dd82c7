/*
 * Sends each Throwable, with the InternationalNewPasswordActivity captured by create, to
 * InternationalNewPasswordActivity._lambda$chongSuccessTask$1; create builds a new instance each
 * time it is called.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class NewPasswordSuccessErrorAction implements Action1 {
	private final InternationalNewPasswordActivity activity;

	private NewPasswordSuccessErrorAction(
			final InternationalNewPasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(
			final InternationalNewPasswordActivity activity) {
		return new NewPasswordSuccessErrorAction(activity);
	}

	public void call(final Object arguments) {
		InternationalNewPasswordActivity._lambda$chongSuccessTask$1(
				this.activity, (Throwable) arguments);
	}
}
