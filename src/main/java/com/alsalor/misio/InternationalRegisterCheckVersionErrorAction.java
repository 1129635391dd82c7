/*
 * Sends each Throwable to InternationalRegisterActivity._lambda$checkVersion2Task$13, which needs
 * no activity, so one stateless instance from getInstance is shared by all callers.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalRegisterCheckVersionErrorAction implements
		Action1 {
	private static final InternationalRegisterCheckVersionErrorAction instance = new InternationalRegisterCheckVersionErrorAction();

	private InternationalRegisterCheckVersionErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$checkVersion2Task$13((Throwable) arguments);
	}
}
