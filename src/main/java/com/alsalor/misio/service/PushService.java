/*
 * Shows repeating local notifications from a started Android service. addNotification packs the
 * delay and texts into an Intent and starts the service. onStartCommand then schedules a TimerTask
 * that posts a notification opening HomeActivity every delayTime milliseconds. All tasks share one
 * static Timer, and onDestroy cancels it and clears every notification posted by the app.
 */
package com.alsalor.misio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.R;

import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {

	/**
	 * Static and created lazily, so every start command adds its task to the same Timer thread.
	 * Stopping the service cancels all of those tasks together.
	 */
	static Timer timer = null;

	int counter = 0;

	/**
	 * delayTime is in milliseconds and serves as both the first delay and the repeat period.
	 * HomeActivity.getContext() must return a live context when this is called.
	 */
	public static void addNotification(int delayTime,String tickerText,String contentTitle,String contentText){
		Intent intent=new Intent(HomeActivity.getContext(),PushService.class);
		intent.putExtra("delayTime",delayTime);
		intent.putExtra("tickerText",tickerText);
		intent.putExtra("contentTitle",contentTitle);
		intent.putExtra("contentText",contentText);
		HomeActivity.getContext().startService(intent);
	}

	@Override
	public void onCreate() {
		Log.e("addNotification", "===========create=======");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}


	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// A null intent means no extras to read, so nothing is scheduled.
		if (intent == null)
			return super.onStartCommand(intent, flags, startId);
		int time=intent.getIntExtra("delayTime",0);
		if (timer == null)
			timer = new Timer();
		// The anonymous task captures this call's intent, so each scheduled task keeps its own
		// texts. Timer.schedule rejects a period of zero or less with IllegalArgumentException, so
		// a missing delayTime (defaulting to 0) cannot be scheduled.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification.Builder builder = new Notification.Builder(PushService.this);
				Intent homeIntent = new Intent(PushService.this, HomeActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(PushService.this, 0, homeIntent, 0);
				builder.setContentIntent(pendingIntent);
				//设置通知图标
				builder.setSmallIcon(R.drawable.ic_launcher);
				//设置滚动文字提示
				builder.setTicker(intent.getStringExtra("tickerText"));
				//设置通知标题
				builder.setContentText(intent.getStringExtra("contentText"));
				builder.setContentTitle(intent.getStringExtra("contentTitle"));
				//tongzhi自动取消
				builder.setAutoCancel(true);
				builder.setDefaults(Notification.DEFAULT_ALL);
				Notification notification;
				notification = builder.build();
				// The ID is the current time truncated to int, so successive firings normally get
				// different IDs and stack rather than replace each other.
				manager.notify((int)System.currentTimeMillis(),notification);
			}
		}, time, time);
		return super.onStartCommand(intent, flags, startId);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		NotificationManager manger = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		manger.cancelAll();
		// Clearing the static reference makes the next onStartCommand build a fresh Timer. A
		// cancelled Timer cannot accept new tasks.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
