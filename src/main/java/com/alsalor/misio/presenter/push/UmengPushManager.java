/*
 * Implements PushManager on the Umeng PushAgent for the given context. init sets the resource
 * package, debug mode, message channel and foreground behaviour. It then registers the device and
 * installs handlers for arriving notifications and for clicks. Arriving notifications keep the
 * default display and then refresh the home badge on the main thread. Clicks are converted to a
 * PushPayload and routed to CommunityPushProcess.
 */
package com.alsalor.misio.presenter.push;

import android.content.Context;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.CommunityPushProcess;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.utils.Log;

import java.util.concurrent.Callable;

import rx.Single;

public class UmengPushManager implements PushManager {
	
	Context context;
	PushAgent pushAgent;
	
	public UmengPushManager(Context context){
		this.context = context;
		pushAgent = PushAgent.getInstance(context);
	}

	@Override
	public void init(String messageChannel) {
		pushAgent = PushAgent.getInstance(context);
		String pkn = "com.alsalor.misio";
		// TAG here is PushManager.TAG, inherited from the interface.
		AppLogger.debug(TAG, "pkn:" + pkn);
		pushAgent.setResourcePackageName(pkn);
		pushAgent.setDebugMode(false);

		pushAgent.setMessageChannel(messageChannel);
		// false asks the SDK not to show notifications while the app is in the foreground.
		pushAgent.setNotificaitonOnForeground(false);

		pushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				//注册成功会返回deviceToken deviceToken是推送消息的唯一标志
				AppLogger.debug(TAG,"umpush-devicetoken:" + deviceToken);

			}

			@Override
			public void onFailure(String s, String s1) {
				AppLogger.debugConcat(TAG, new Object[]{"umpush-devicetoken:onFailure[",s,"-",s1,"]"});
			}
		});
		pushAgent.setMessageHandler(new UmengMessageHandler() {
			@Override
			public void dealWithNotificationMessage(Context context, UMessage uMessage) {
				// Calling super keeps the library's default notification handling, and the badge
				// refresh is added after it.
				super.dealWithNotificationMessage(context, uMessage);
				AppLogger.debug(TAG, "dealWithNotificationMessage:" + uMessage);
				// subscribeOn the main-thread scheduler makes the callable, and so
				// notifyHomeBadge, run on the main thread. The null result is discarded.
				Single.fromCallable(new Callable() {
					@Override
					public Object call() throws Exception {
						return notifyBadge();
					}

					public String notifyBadge() throws Exception {
						App.getInstance().notifyHomeBadge();
						return null;
					}
				}).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();

			}
		});

		pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
			@Override
			public void launchApp(Context context, final UMessage msg) {
				Log.i("tag", "uMessage = " + msg.toString());
				//umeng消息转实体消息
				CommunityPushProcess.PushPayload payload =CommunityPushProcess.PushPayload.fromUmengMessage(msg);
				CommunityPushProcess.dealWithCustomAction(context, payload);


			}


	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		Log.i("tag", "1uMessage = " + msg.toString());
		//umeng消息转实体消息
		CommunityPushProcess.PushPayload payload = CommunityPushProcess.PushPayload.fromUmengMessage(msg);
		CommunityPushProcess.dealWithCustomAction(context, payload);

	}
	});
	}

	@Override
	public void onAppStart() {
		pushAgent.onAppStart();
	}

	@Override
	public void enable() {
		pushAgent.enable(new IUmengCallback() {

			@Override
			public void onSuccess() {
				AppLogger.debug(TAG, "enable-um-push-sccess");
			}

			@Override
			public void onFailure(String s, String s1) {
				AppLogger.debugConcat(TAG, new Object[]{"enable-um-push-fail:",s,s1});
			}
		});
	}

	@Override
	public void disable() {
		// Both callbacks are empty, so unlike enable, the outcome is not logged.
		pushAgent.disable(new IUmengCallback() {

			@Override
			public void onSuccess() {

			}

			@Override
			public void onFailure(String s, String s1) {
			}
		});
	}


	//设置别名
	@Override
	public void setAlias(String uid, String type) {
		// Adds uid under type. Other aliases are not removed first.
		pushAgent.addAlias(uid, type, new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean b, String s) {
				AppLogger.debugConcat(TAG, new Object[]{"setAlias...onCompleted", b, s});
			}
		});
	}

	@Override
	public void removeAlias(String uid, String type) {
		pushAgent.removeAlias(uid, type, new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean b, String s) {
				AppLogger.debugConcat(TAG, new Object[]{"removeAlias...onCompleted", b, s});
			}
		});
	}

	@Override
	public void removeAllAlias() {

	}

}
