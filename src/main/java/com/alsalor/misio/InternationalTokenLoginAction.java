/*
 * Forwards each BaseMsg to InternationalLoginActivity._lambda$loginWithTokenTask$3, with the
 * activity given to create.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalTokenLoginAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalTokenLoginAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalTokenLoginAction(activity);
	}

	/**
	 * The cast rejects values that are not a BaseMsg with ClassCastException, while null is passed
	 * on as it is.
	 */
	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$loginWithTokenTask$3(this.activity,
				(BaseMsg) arguments);
	}
}
