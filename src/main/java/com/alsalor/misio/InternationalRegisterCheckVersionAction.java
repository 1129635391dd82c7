/*
 * Delivers each BaseMsg to InternationalRegisterActivity._lambda$checkVersion2Task$12, with the
 * activity passed to create.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalRegisterCheckVersionAction implements Action1 {
	private final InternationalRegisterActivity activity;

	private InternationalRegisterCheckVersionAction(
			final InternationalRegisterActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalRegisterActivity activity) {
		return new InternationalRegisterCheckVersionAction(
				activity);
	}

	/**
	 * The cast to BaseMsg comes first, so an argument of the wrong type fails before the activity
	 * sees it.
	 */
	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$checkVersion2Task$12(this.activity,
				(BaseMsg) arguments);
	}
}
