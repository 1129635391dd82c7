/*
 * Unwraps the launch-ad response for the splash chain; one stateless shared instance serves every
 * call and returns either the payload or null.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.LaunchAdImageModel;
import com.alsalor.misio.util.AppLogger;

import rx.functions.Func1;

final class AdImageExtractor implements Func1<BaseMsg<LaunchAdImageModel>, LaunchAdImageModel> {
	private AdImageExtractor() { }

	private static final AdImageExtractor INSTANCE = new AdImageExtractor();

	public static Func1<BaseMsg<LaunchAdImageModel>, LaunchAdImageModel> getInstance() {
		return INSTANCE;
	}

	@Override
	public LaunchAdImageModel call(BaseMsg<LaunchAdImageModel> msg) {
		AppLogger.debug("SplashPresenter", "\u2460checking..." + msg);
		LaunchAdImageModel launchAdImageModel = null;
		// Status is compared as text, ignoring case. A null message or any other status, such as
		// "404", yields null, and AdInfoSaver then returns a null url.
		if(msg != null && "200".equalsIgnoreCase(msg.status)){
			launchAdImageModel = msg.data;
		}

		return launchAdImageModel;
	}
}
