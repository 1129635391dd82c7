/*
 * Hands each SuccessModel, with the activity bound by create, to
 * InternationalNewPasswordActivity._lambda$chongSuccessTask$0.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

final class NewPasswordSuccessAction implements Action1 {
	private final InternationalNewPasswordActivity activity;

	private NewPasswordSuccessAction(
			final InternationalNewPasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(
			final InternationalNewPasswordActivity activity) {
		return new NewPasswordSuccessAction(activity);
	}

	/**
	 * The argument is cast to SuccessModel first, so a wrong type throws ClassCastException before
	 * the activity is involved.
	 */
	public void call(final Object arguments) {
		InternationalNewPasswordActivity._lambda$chongSuccessTask$0(
				this.activity, (SuccessModel) arguments);
	}
}
