/*
 * Hands a Throwable to InternationalRegisterActivity._lambda$userAdoptMonstersTask$11 from one
 * shared stateless instance; the cast rejects any non-null argument that is not a Throwable.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class InternationalRegisterAdoptMonstersErrorAction implements Action1 {
	private static final InternationalRegisterAdoptMonstersErrorAction instance = new InternationalRegisterAdoptMonstersErrorAction();

	private InternationalRegisterAdoptMonstersErrorAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$userAdoptMonstersTask$11((Throwable) arguments);
	}
}
