/*
 * Wraps one ChangePasswordActivity as an RxJava Action1; each call passes the bound activity and
 * the error to the static handleValidateError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

/**
 * Error counterpart of ChangePasswordValidateResponseAction, bound to the same activity.
 */
final class ChangePasswordErrorAction implements Action1 {
	private final ChangePasswordActivity activity;

	private ChangePasswordErrorAction(final ChangePasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final ChangePasswordActivity activity) {
		return new ChangePasswordErrorAction(activity);
	}

	public void call(final Object arguments) {
		// The cast throws ClassCastException for any argument that is not a Throwable, before the
		// handler runs.
		ChangePasswordActivity.handleValidateError(this.activity, (Throwable) arguments);
	}
}
