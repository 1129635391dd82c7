/*
 * Sends a Throwable to InternationalRegisterActivity._lambda$loginWithTokenTask$5 from one shared
 * stateless instance, because that method takes no activity argument.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalRegisterTokenLoginErrorAction implements Action1 {
	private static final InternationalRegisterTokenLoginErrorAction instance = new InternationalRegisterTokenLoginErrorAction();

	private InternationalRegisterTokenLoginErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$loginWithTokenTask$5((Throwable) arguments);
	}
}
