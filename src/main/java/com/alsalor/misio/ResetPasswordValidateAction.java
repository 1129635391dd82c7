/*
 * Binds one ChongZhiMimaActivity into an RxJava Action1; each item is cast to CodeMessageModel and
 * passed with the activity to the static handleValidateResponse.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.CodeMessageModel;

import rx.functions.Action1;

/**
 * Success handler of the reset-password code request, bound to one ChongZhiMimaActivity.
 */
final class ResetPasswordValidateAction implements Action1 {
	private final ChongZhiMimaActivity activity;

	private ResetPasswordValidateAction(final ChongZhiMimaActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each call builds a fresh instance bound to the given activity.
	 */
	public static Action1 create(final ChongZhiMimaActivity activity) {
		return new ResetPasswordValidateAction(activity);
	}

	public void call(final Object arguments) {
		ChongZhiMimaActivity.handleValidateResponse(this.activity, (CodeMessageModel) arguments);
	}
}
