/*
 * Passes each CodeMessageModel given to call on to
 * InternationalChangePasswordActivity.onValidateSuccess, together with the activity bound by
 * create.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.CodeMessageModel;

import rx.functions.Action1;

final class ChangePasswordValidateAction implements Action1 {
	private final InternationalChangePasswordActivity activity;

	private ChangePasswordValidateAction(
			final InternationalChangePasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(
			final InternationalChangePasswordActivity activity) {
		return new ChangePasswordValidateAction(activity);
	}

	/**
	 * The argument is cast to CodeMessageModel, so any other non-null type throws
	 * ClassCastException before the activity is reached.
	 */
	public void call(final Object arguments) {
		InternationalChangePasswordActivity.onValidateSuccess(
				this.activity, (CodeMessageModel) arguments);
	}
}
