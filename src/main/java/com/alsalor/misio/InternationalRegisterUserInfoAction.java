/*
 * Passes each BaseMsg, with the captured activity, to
 * InternationalRegisterActivity._lambda$userTask$6.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalRegisterUserInfoAction implements Action1 {
	private final InternationalRegisterActivity activity;

	private InternationalRegisterUserInfoAction(
			final InternationalRegisterActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalRegisterActivity activity) {
		return new InternationalRegisterUserInfoAction(activity);
	}

	/**
	 * Null goes through the cast, but any other type that is not a BaseMsg throws
	 * ClassCastException before the activity is called.
	 */
	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$userTask$6(this.activity,
				(BaseMsg) arguments);
	}
}
