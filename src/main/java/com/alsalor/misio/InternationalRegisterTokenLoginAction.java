/*
 * Hands each BaseMsg, with the activity bound by create, to
 * InternationalRegisterActivity._lambda$loginWithTokenTask$4.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalRegisterTokenLoginAction implements Action1 {
	private final InternationalRegisterActivity activity;

	private InternationalRegisterTokenLoginAction(
			final InternationalRegisterActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalRegisterActivity activity) {
		return new InternationalRegisterTokenLoginAction(activity);
	}

	/**
	 * The cast happens before the call, so a value that is not a BaseMsg fails here rather than
	 * inside the activity.
	 */
	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$loginWithTokenTask$4(
				this.activity, (BaseMsg) arguments);
	}
}
