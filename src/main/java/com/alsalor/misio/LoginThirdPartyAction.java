/*
 * Binds a LoginActivity and a thirdPartyId at creation and hands both, with each BaseMsg, to
 * LoginActivity._lambda$thirdPartyLogin$10.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LoginThirdPartyAction implements Action1 {
	private final LoginActivity activity;
	/**
	 * The thirdPartyId is fixed by create, so every call on one instance passes the same id.
	 */
	private final String thirdPartyId;

	private LoginThirdPartyAction(final LoginActivity activity,
			final String thirdPartyId) {
		this.activity = activity;
		this.thirdPartyId = thirdPartyId;
	}

	public static Action1 create(final LoginActivity activity,
			final String thirdPartyId) {
		return new LoginThirdPartyAction(activity, thirdPartyId);
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$thirdPartyLogin$10(this.activity,
				this.thirdPartyId, (BaseMsg) arguments);
	}
}
