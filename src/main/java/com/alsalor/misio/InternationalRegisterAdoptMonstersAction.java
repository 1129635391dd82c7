/*
 * Forwards each BaseMsg to InternationalRegisterActivity._lambda$userAdoptMonstersTask$10; no
 * activity is captured, so getInstance returns the same stateless object to all callers.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalRegisterAdoptMonstersAction implements Action1 {
	private static final InternationalRegisterAdoptMonstersAction instance = new InternationalRegisterAdoptMonstersAction();

	private InternationalRegisterAdoptMonstersAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$userAdoptMonstersTask$10((BaseMsg) arguments);
	}
}
