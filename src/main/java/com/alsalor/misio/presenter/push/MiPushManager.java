/*
 * Puts the Xiaomi push client behind PushManager. init registers with the push service only in the
 * app's main process, then installs, in every process, a logger that forwards SDK messages to
 * AppLogger. setAlias unsets the other aliases before setting the new one. enable and disable
 * resume or pause delivery.
 */
package com.alsalor.misio.presenter.push;

import android.app.ActivityManager;
import android.content.Context;

import com.alsalor.misio.util.AppLogger;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushManager implements PushManager {

	/**
	 * Serves only as the log tag. The id and key passed to registration are the next two
	 * constants.
	 */
	public final static String APP_KEY = "MiPushManager";
	public final static String APP_ID = "YOUR_MIPUSH_APP_ID";
	public final static String APP_KEY2 = "YOUR_MIPUSH_APP_KEY";


	Context context;

	public MiPushManager(Context context){
		this.context = context;
	}


	/**
	 * The messageChannel argument is not read here.
	 */
	@Override
	public void init(String e) {

		//初始化推送

		if (isMainProcess()) {
			MiPushClient.registerPush(context, APP_ID, APP_KEY2);
			AppLogger.debug(APP_KEY, "MiPushClient-init");
		}

		//设置日志
		Logger.setLogger(context, logger);

	}

	/**
	 * Returns true only when the running-process list has an entry whose pid matches this process
	 * and whose name equals the package name, which Android gives an app's default process.
	 */
	private boolean isMainProcess() {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcess = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcess.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Instance initialisers run before the constructor body, so this logger is ready when init
	 * passes it on. Errors that carry a throwable go to errorWithThrowable, plain messages go to
	 * debug, and tags are ignored.
	 */
	LoggerInterface logger = new LoggerInterface() {
		@Override
		public void setTag(String tag) {
		}

		@Override
		public void log(String content, Throwable t) {
			AppLogger.errorWithThrowable(APP_KEY,t,content);
		}

		@Override
		public void log(String content) {
			AppLogger.debug(APP_KEY,content);

		}
	};


	@Override
	public void onAppStart() {

	}


	@Override
	public void enable() {
		MiPushClient.resumePush(context, null);
		AppLogger.debug(APP_KEY, "MiPushClient-enable");
	}

	@Override
	public void disable() {
		MiPushClient.pausePush(context, null);
		AppLogger.debug(APP_KEY, "MiPushClient-disable");

	}


	/**
	 * Each existing alias that differs from uid, compared ignoring case, is unset before uid is
	 * set. A null uid unsets nothing.
	 */
	@Override
	public void setAlias(String uid, String type) {
		List<String> list = MiPushClient.getAllAlias(context);
		if (list != null) {
			for (String item : list) {
				if (uid != null && !uid.equalsIgnoreCase(item)) {
					MiPushClient.unsetAlias(context, item, null);
				}
			}
		}
		MiPushClient.setAlias(context, uid, null);
		AppLogger.debug(APP_KEY, "MiPushClient-setalias:" + uid);

	}

	@Override
	public void removeAlias(String uid, String type) {
		// type is passed as the third argument, where setAlias and removeAllAlias pass null.
		MiPushClient.unsetAlias(context, uid, type);
		AppLogger.debug(APP_KEY, "MiPushClient-unsetalias:" + uid);

	}

	@Override
	public void removeAllAlias() {
		List<String> list = MiPushClient.getAllAlias(context);
		if (list != null) {
			for (String item : list) {
				MiPushClient.unsetAlias(context, item, null);
			}
		}
	}



}
