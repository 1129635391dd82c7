/*
 * Forwards a Throwable handed to this Action1 on to AboutActivity._lambda$onClick$3; one stateless
 * instance serves every caller of getInstance.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class AboutClickErrorAction implements Action1 {
	private static final AboutClickErrorAction instance = new AboutClickErrorAction();

	private AboutClickErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		AboutActivity._lambda$onClick$3((Throwable) arguments);
	}
}
