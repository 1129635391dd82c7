/*
 * Sends a Throwable to LoginActivity._lambda$checkVersion2Task$13 from one shared instance, since
 * that method needs no activity.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class LoginCheckVersionErrorAction implements Action1 {
	private static final LoginCheckVersionErrorAction instance = new LoginCheckVersionErrorAction();

	private LoginCheckVersionErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		LoginActivity._lambda$checkVersion2Task$13((Throwable) arguments);
	}
}
