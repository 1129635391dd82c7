/*
 * Forwards each BaseMsg to InternationalLoginActivity._lambda$loginTask$1, together with the
 * activity captured at create.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalLoginResultAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalLoginResultAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalLoginResultAction(activity);
	}

	/**
	 * A null argument passes the cast unchanged, but any other type that is not a BaseMsg throws
	 * ClassCastException here.
	 */
	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$loginTask$1(this.activity,
				(BaseMsg) arguments);
	}
}
