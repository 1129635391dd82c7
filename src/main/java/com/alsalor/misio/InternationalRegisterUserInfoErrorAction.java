/*
 * Forwards a Throwable to InternationalRegisterActivity._lambda$userTask$7 through one shared
 * stateless instance, since no activity reference is needed.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalRegisterUserInfoErrorAction implements Action1 {
	private static final InternationalRegisterUserInfoErrorAction instance = new InternationalRegisterUserInfoErrorAction();

	private InternationalRegisterUserInfoErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$userTask$7((Throwable) arguments);
	}
}
