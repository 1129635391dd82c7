/*
 * Wraps one ChangePasswordActivity as an RxJava Action1; each emitted item is cast to
 * CodeMessageModel and given, with the bound activity, to the static handleValidateResponse.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.CodeMessageModel;

import rx.functions.Action1;

/**
 * Success handler of the reset-password code request, bound to one ChangePasswordActivity.
 */
final class ChangePasswordValidateResponseAction implements Action1 {
	private final ChangePasswordActivity activity;

	private ChangePasswordValidateResponseAction(final ChangePasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final ChangePasswordActivity activity) {
		return new ChangePasswordValidateResponseAction(activity);
	}

	public void call(final Object arguments) {
		// An item that is not a CodeMessageModel makes this cast throw before the handler is
		// reached.
		ChangePasswordActivity.handleValidateResponse(this.activity, (CodeMessageModel) arguments);
	}
}
