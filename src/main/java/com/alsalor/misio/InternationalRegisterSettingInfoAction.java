/*
 * Delivers each BaseMsg to InternationalRegisterActivity._lambda$settingnInfoTask$8, together with
 * the activity given to create.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalRegisterSettingInfoAction implements Action1 {
	private final InternationalRegisterActivity activity;

	private InternationalRegisterSettingInfoAction(
			final InternationalRegisterActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final InternationalRegisterActivity activity) {
		return new InternationalRegisterSettingInfoAction(activity);
	}

	/**
	 * The argument must be a BaseMsg or null; otherwise the cast throws ClassCastException.
	 */
	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$settingnInfoTask$8(this.activity,
				(BaseMsg) arguments);
	}
}
