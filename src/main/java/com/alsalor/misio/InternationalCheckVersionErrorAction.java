/*
 * Sends a Throwable to InternationalLoginActivity._lambda$checkVersion2Task$14; that method needs
 * no activity, so one shared stateless instance from getInstance is enough.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalCheckVersionErrorAction implements Action1 {
	private static final InternationalCheckVersionErrorAction instance = new InternationalCheckVersionErrorAction();

	private InternationalCheckVersionErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$checkVersion2Task$14((Throwable) arguments);
	}
}
