/*
 * Passes each BaseMsg, with the LoginActivity bound by create, to
 * LoginActivity._lambda$loginTask$0; each call to create gives a separate instance.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LoginTaskAction implements Action1 {
	private final LoginActivity activity;

	private LoginTaskAction(final LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final LoginActivity activity) {
		return new LoginTaskAction(activity);
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$loginTask$0(this.activity, (BaseMsg) arguments);
	}
}
