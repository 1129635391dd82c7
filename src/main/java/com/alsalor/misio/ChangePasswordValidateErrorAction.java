/*
 * Routes a Throwable to InternationalChangePasswordActivity.onValidateFailure, carrying the
 * activity that create bound into each new instance.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class ChangePasswordValidateErrorAction implements Action1 {
	private final InternationalChangePasswordActivity activity;

	private ChangePasswordValidateErrorAction(
			final InternationalChangePasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(
			final InternationalChangePasswordActivity activity) {
		return new ChangePasswordValidateErrorAction(activity);
	}

	/**
	 * A non-Throwable argument fails the cast here, while null passes through unchanged.
	 */
	public void call(final Object arguments) {
		InternationalChangePasswordActivity.onValidateFailure(
				this.activity, (Throwable) arguments);
	}
}
