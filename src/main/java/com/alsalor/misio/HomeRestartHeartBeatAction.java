/*
 * Forwards each BaseMsg to HomeActivity.handleHeartBeat together with the activity captured by
 * create, so every instance stays tied to one HomeActivity.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class HomeRestartHeartBeatAction implements Action1 {
	private final HomeActivity activity;

	private HomeRestartHeartBeatAction(final HomeActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(final HomeActivity activity) {
		return new HomeRestartHeartBeatAction(activity);
	}

	public void call(final Object arguments) {
		HomeActivity.handleHeartBeat(this.activity,
				(BaseMsg) arguments);
	}
}
