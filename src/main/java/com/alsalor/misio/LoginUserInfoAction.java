/*
 * Passes each BaseMsg, together with the LoginActivity captured at creation, to
 * LoginActivity._lambda$userTask$4; the cast rejects any other non-null argument type.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LoginUserInfoAction implements Action1 {
	private final LoginActivity activity;

	private LoginUserInfoAction(final LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final LoginActivity activity) {
		return new LoginUserInfoAction(activity);
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$userTask$4(this.activity, (BaseMsg) arguments);
	}
}
