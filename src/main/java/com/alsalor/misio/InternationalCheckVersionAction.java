/*
 * Delivers each BaseMsg to InternationalLoginActivity._lambda$checkVersion2Task$13, along with the
 * activity given to create.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalCheckVersionAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalCheckVersionAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalCheckVersionAction(activity);
	}

	/**
	 * The argument is cast before the call, so a value that is not a BaseMsg fails here with
	 * ClassCastException.
	 */
	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$checkVersion2Task$13(this.activity,
				(BaseMsg) arguments);
	}
}
