/*
 * Adapts InternationalLoginActivity._lambda$loginTask$0, which takes no arguments, to an rx
 * Action0 through one shared stateless instance.
 */
package com.alsalor.misio;

import rx.functions.Action0;

final class InternationalLoginStartAction implements Action0 {
	private static final InternationalLoginStartAction instance = new InternationalLoginStartAction();

	private InternationalLoginStartAction() {
	}

	public static Action0 getInstance() {
		return instance;
	}

	public void call() {
		InternationalLoginActivity._lambda$loginTask$0();
	}
}
