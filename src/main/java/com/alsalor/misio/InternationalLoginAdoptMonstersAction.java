/*
 * Passes each BaseMsg to InternationalLoginActivity._lambda$userAdoptMonstersTask$9, which takes
 * no activity, so a single shared instance is reused for every caller of getInstance.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class InternationalLoginAdoptMonstersAction implements Action1 {
	private static final InternationalLoginAdoptMonstersAction instance = new InternationalLoginAdoptMonstersAction();

	private InternationalLoginAdoptMonstersAction() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	public void call(final Object arguments) {
		InternationalLoginActivity._lambda$userAdoptMonstersTask$9((BaseMsg) arguments);
	}
}
