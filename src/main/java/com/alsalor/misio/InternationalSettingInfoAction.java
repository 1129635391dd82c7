/*
 * Delivers each BaseMsg to InternationalLoginActivity._lambda$settingnInfoTask$7, together with
 * the activity captured at create.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalSettingInfoAction implements Action1 {
	private final InternationalLoginActivity activity;

	private InternationalSettingInfoAction(
			final InternationalLoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalLoginActivity activity) {
		return new InternationalSettingInfoAction(activity);
	}

	/**
	 * An argument that is not a BaseMsg fails this cast with ClassCastException, while null passes
	 * through.
	 */
	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$settingnInfoTask$7(this.activity,
				(BaseMsg) arguments);
	}
}
