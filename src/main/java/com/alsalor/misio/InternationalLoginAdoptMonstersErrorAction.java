/*
 * Forwards a Throwable to InternationalLoginActivity._lambda$userAdoptMonstersTask$10 from one
 * shared stateless instance; a non-Throwable argument fails the cast with ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalLoginAdoptMonstersErrorAction implements Action1 {
	private static final InternationalLoginAdoptMonstersErrorAction instance = new InternationalLoginAdoptMonstersErrorAction();

	private InternationalLoginAdoptMonstersErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$userAdoptMonstersTask$10((Throwable) arguments);
	}
}
