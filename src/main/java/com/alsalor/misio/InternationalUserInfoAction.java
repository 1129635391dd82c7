/*
 * Passes each BaseMsg, with the bound activity, to InternationalLoginActivity._lambda$userTask$5.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalUserInfoAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalUserInfoAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalUserInfoAction(activity);
	}

	/**
	 * Only a BaseMsg or null gets through this cast; anything else throws ClassCastException.
	 */
	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$userTask$5(this.activity,
				(BaseMsg) arguments);
	}
}
