/*
 * Binds one ChongZhiMimaActivity into an RxJava Action1: each call casts its argument to Throwable
 * and passes both to the activity's static handleValidateError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

/**
 * Error counterpart of ResetPasswordValidateAction, bound to the same activity.
 */
final class ResetPasswordErrorAction implements Action1 {
	private final ChongZhiMimaActivity activity;

	private ResetPasswordErrorAction(final ChongZhiMimaActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final ChongZhiMimaActivity activity) {
		return new ResetPasswordErrorAction(activity);
	}

	public void call(final Object arguments) {
		// A non-Throwable argument throws ClassCastException here.
		ChongZhiMimaActivity.handleValidateError(this.activity, (Throwable) arguments);
	}
}
