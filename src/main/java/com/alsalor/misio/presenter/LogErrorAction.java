/*
 * Shared error handler for the splash download chain; it prints the failure's stack trace, so an
 * error ends the stream without an unhandled-error exception.
 */
package com.alsalor.misio.presenter;

import rx.functions.Action1;

final class LogErrorAction implements Action1<Throwable> {
	private LogErrorAction() { }

	private static final LogErrorAction INSTANCE = new LogErrorAction();

	public static Action1<Throwable> getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Throwable throwable) {
		throwable.printStackTrace();
	}
}
