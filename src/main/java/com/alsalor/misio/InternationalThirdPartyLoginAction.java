/*
 * Binds an InternationalLoginActivity and a thirdPartyId at creation, then passes both, with each
 * BaseMsg, to InternationalLoginActivity._lambda$thirdPartyLogin$11.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalThirdPartyLoginAction implements Action1 {
	private final InternationalLoginActivity activity;
	/**
	 * The thirdPartyId is set once by create, so every call on this instance passes the same id.
	 */
	private final String thirdPartyId;

	private InternationalThirdPartyLoginAction(
			final InternationalLoginActivity activity, final String thirdPartyId) {
		this.activity = activity;
		this.thirdPartyId = thirdPartyId;
	}

	public static Action1 create(final InternationalLoginActivity activity,
			final String thirdPartyId) {
		return new InternationalThirdPartyLoginAction(activity, thirdPartyId);
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$thirdPartyLogin$11(this.activity,
				this.thirdPartyId, (BaseMsg) arguments);
	}
}
