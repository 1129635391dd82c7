/*
 * Forwards a Throwable to LoginActivity._lambda$userAdoptMonstersTask$9 through one shared
 * stateless instance returned by getInstance.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class LoginAdoptMonstersErrorAction implements Action1 {
	private static final LoginAdoptMonstersErrorAction instance = new LoginAdoptMonstersErrorAction();

	private LoginAdoptMonstersErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$userAdoptMonstersTask$9((Throwable) arguments);
	}
}
