/*
 * Binds an InternationalRegisterActivity and an account string at creation, then hands both, with
 * each CodeMessageModel, to InternationalRegisterActivity._lambda$registerTask$0.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.CodeMessageModel;

import rx.functions.Action1;

final class InternationalRegisterAction implements Action1 {
	private final InternationalRegisterActivity activity;
	/**
	 * The account is fixed when create runs, so every later call on this instance reuses the same
	 * value.
	 */
	private final String account;

	private InternationalRegisterAction(
			final InternationalRegisterActivity activity, final String account) {
		this.activity = activity;
		this.account = account;
	}

	public static Action1 create(final InternationalRegisterActivity activity,
			final String account) {
		return new InternationalRegisterAction(activity, account);
	}

	public void call(final Object arguments) {
		InternationalRegisterActivity._lambda$registerTask$0(this.activity,
				this.account, (CodeMessageModel) arguments);
	}
}
