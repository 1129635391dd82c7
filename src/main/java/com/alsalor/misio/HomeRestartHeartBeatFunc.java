/*
 * Maps a BaseMsg to whatever HomeActivity.fetchRefreshHeartBeat returns and gives that back as the
 * Func1 result; getInstance always returns the same stateless object.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HomeRestartHeartBeatFunc implements Func1 {
	private static final HomeRestartHeartBeatFunc instance = new HomeRestartHeartBeatFunc();

	private HomeRestartHeartBeatFunc() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	public Object call(final Object arguments) {
		return HomeActivity.fetchRefreshHeartBeat((BaseMsg) arguments);
	}
}
