/*
 * Turns a click on a View into a call to AnswerActivity._lambda$initData$1, passing along the
 * activity captured at creation and the clicked view.
 */
package com.alsalor.misio;

import android.view.View;

final class AnswerInitClickListener implements View.OnClickListener {
	private final AnswerActivity activity;

	private AnswerInitClickListener(final AnswerActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(final AnswerActivity activity) {
		return new AnswerInitClickListener(activity);
	}

	public void onClick(final View view) {
		AnswerActivity._lambda$initData$1(this.activity, view);
	}
}
