/*
 * Passes each BaseMsg, with the activity bound at creation, to
 * InternationalRegisterActivity._lambda$loginTask$2.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalRegisterLoginAction implements Action1 {
	private final InternationalRegisterActivity activity;

	private InternationalRegisterLoginAction(
			final InternationalRegisterActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalRegisterActivity activity) {
		return new InternationalRegisterLoginAction(activity);
	}

	/**
	 * Null passes the cast, while any other value that is not a BaseMsg throws ClassCastException
	 * before the call.
	 */
	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$loginTask$2(this.activity,
				(BaseMsg) arguments);
	}
}
