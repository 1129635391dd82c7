/*
 * Shared success handler for the splash download chain; it logs one fixed message and ignores the
 * emitted url, which may be null.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.util.AppLogger;

import rx.functions.Action1;

final class LogSuccessAction implements Action1<String> {
	private LogSuccessAction() { }

	private static final LogSuccessAction INSTANCE = new LogSuccessAction();

	public static Action1<String> getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(String s) {
		AppLogger.debug("SplashPresenter", "checkImgAndUpdate:success");
	}
}
