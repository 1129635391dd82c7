/*
 * Forwards a Throwable to InternationalRegisterActivity._lambda$settingnInfoTask$9 through one
 * shared stateless instance, since that method takes no activity argument.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalRegisterSettingErrorAction implements Action1 {
	private static final InternationalRegisterSettingErrorAction instance = new InternationalRegisterSettingErrorAction();

	private InternationalRegisterSettingErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$settingnInfoTask$9((Throwable) arguments);
	}
}
