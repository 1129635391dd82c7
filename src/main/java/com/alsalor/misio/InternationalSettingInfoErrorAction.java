/*
 * Sends a Throwable to InternationalLoginActivity._lambda$settingnInfoTask$8 through a single
 * shared instance that holds no state.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalSettingInfoErrorAction implements Action1 {
	private static final InternationalSettingInfoErrorAction instance = new InternationalSettingInfoErrorAction();

	private InternationalSettingInfoErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$settingnInfoTask$8((Throwable) arguments);
	}
}
