/*
 * Turns the app's one-shot alarm broadcasts into notifications, doing nothing while an EaseUI
 * activity is in the foreground. A reservation alarm shows one home notification per trigger time.
 * Period and kegel alarms apply only to a loaded user whose sexuality is "female". The period
 * alarm re-schedules its own next alarm and shows a calendar notice. The kegel alarm shows an
 * exercise reminder only when no home screen is showing, a token exists, today is outside the
 * stored period and the latest health record is not from today.
 */
package com.alsalor.misio.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.easeui.EaseUI;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.NotifyClickActivity;
import com.alsalor.misio.NotifyKgeClickActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.UmActivity;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AlarmUtils;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DateUtils2;
import com.alsalor.misio.util.MenstrualUtils;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.CalendarListview.CalendarUtils;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** 闹铃广播接收器 */
public class AlarmReceiver extends BroadcastReceiver{
	public static final String TAG = "AlarmReceiver";

	/**
	 * Preference key holding the trigger time of the last reservation alarm shown, so a repeated
	 * broadcast for the same start is not shown twice.
	 */
	public static final String SP_KEY_HAS_MATCH_NOTFIED = "SP_KEY_HAS_MATCH_NOTFIED";

	@Override
	public void onReceive(Context context, Intent intent) {
         // Gates every branch. When it is true the broadcast is dropped, and nothing is
         // re-scheduled.
         if (!EaseUI.getInstance().hasForegroundActivies()){
			 //不是处于聊天界面中。
			 if ("com.alsalor.misio.util.alarm.like.reservation.ONCE".equals(intent.getAction())) {
				 //闹铃-约会
				 long startTime = intent.getLongExtra("triggerAtMillis", 0);
				 // Shown only when the alarm is at most 5 seconds late and its time differs from
				 // the stored one. With startTime 100000, now 104000 passes (105000 ≥ 104000) but
				 // now 106000 fails. A missing extra gives 0, which fails the freshness check.
				 if ((startTime + 5000 >= System.currentTimeMillis())
						 && startTime != App.getInstance().getSp().getLong(SP_KEY_HAS_MATCH_NOTFIED)) {
					 //显示闹铃通知
					 showHomeNotification(
							 context,
							 StringUtils.getFormattedString(R.string.strid_notification_speedDating_startnow),
							 null
					 );

					 // Stored after showing, so the same trigger time is rejected next time.
					 App.getInstance().getSp().putLong(SP_KEY_HAS_MATCH_NOTFIED, startTime);
				 }
			 } else {
				 String AlarmDateStrWithTip;
				 //处理多种闹铃
				 UserNameModel userName = AccountStore.loadUserName(AccountStore.getUid(), context);

				 // Period and kegel alarms are ignored for any other or unknown user.
				 if (userName != null && "female".equals(userName.getSexuality())) {
					 if ("com.alsalor.misio.util.alarm.period.ONCE".equals(intent.getAction())) {
						 // The stored string holds two 8-character dates back to back, the first
						 // and last day. If it is shorter than 16 characters, substring throws,
						 // and the catch below skips both scheduling and the notice.
						 AlarmDateStrWithTip = AccountStore.readLastPeriod();

						 if (!TextUtils.isEmpty(AlarmDateStrWithTip) && !TextUtils.isEmpty(AccountStore.getToken())) {
							 try {
								 SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days = new SimpleMonthAdapter.SelectedDays<>();
								 SimpleMonthAdapter.CalendarDay first = CalendarUtils.parseCalendarDay(AlarmDateStrWithTip.substring(0, 8));
								 SimpleMonthAdapter.CalendarDay last = CalendarUtils.parseCalendarDay(AlarmDateStrWithTip.substring(8, 16));
								 days.setFirst(first);
								 days.setLast(last);
								 // Signed day difference from today to the period's first day.
								 long diffDay = (long) CalendarUtils.getDayDifference(
										 new SimpleMonthAdapter.CalendarDay(),
										 days.getFirst());

								 //设置下次闹铃相关逻辑
								 int offset = Math.abs((int) diffDay) % 28;
								 // offset folds the absolute difference into a 28-day cycle: a
								 // first day 30 days away gives 30 % 28 = 2, and
								 // computeNextAlarmTime turns that into the next alarm time.
								 long nextAlarmTime = MenstrualUtils.computeNextAlarmTime(offset);
								 Log.d("lfd", MenstrualUtils.DATE_FORMAT.format(new Date(nextAlarmTime)));
								 // Re-arms the same action with request code 0 before the notice
								 // is built, so the chain continues even if building the notice
								 // throws.
								 AlarmUtils.scheduleOnceAlarm(0, "com.alsalor.misio.util.alarm.period.ONCE", nextAlarmTime);

								 long startTime = intent.getLongExtra("triggerAtMillis", 0);
								 Calendar c = Calendar.getInstance();
								 c.setTimeInMillis(startTime);
								 c.add(Calendar.MINUTE, 20);
								 AppLogger.debug(TAG, "isSameDay&diffCurrentTime<0");
								 //显示通知

								 NotificationManager nm = (NotificationManager)
										 context.getSystemService(Context.NOTIFICATION_SERVICE);
								 Notification.Builder nbuilder = new Notification.Builder(context);
								 Intent nintent = new Intent(context, NotifyClickActivity.class);
								 nintent.putExtra("OPER", "OPER_OPEN_CALENDAR");
								 // Request code 0 with FLAG_UPDATE_CURRENT reuses one
								 // PendingIntent for this activity and refreshes its extras.
								 PendingIntent pi = PendingIntent.getActivity(context, 0, nintent,
										 PendingIntent.FLAG_UPDATE_CURRENT);
								 nbuilder.setContentIntent(pi);
								 Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.ic_launcher);
								 nbuilder.setLargeIcon(bitmap);
								 nbuilder.setSmallIcon(R.drawable.ic_launcher);
								 nbuilder.setTicker(context.getString(R.string.strid_sidebar_settings_menstrual));
								 StringBuilder sb = new StringBuilder();
								 sb.append(context.getString(R.string.strid_notification_periodMsg_1));
								 // The text is message 1, then message 4 when offset is exactly 26
								 // or message 3 otherwise, then message 2.
								 sb.append(offset == 26 ? context.getString(R.string.strid_notification_periodMsg_4) : context.getString(R.string.strid_notification_periodMsg_3));
								 sb.append(context.getString(R.string.strid_notification_periodMsg_2));
								 nbuilder.setContentText(sb.toString());
								 nbuilder.setContentTitle(context.getString(R.string.strid_sidebar_settings_menstrual));
								 nbuilder.setAutoCancel(true);
								 nbuilder.setDefaults(Notification.DEFAULT_ALL);
								 Notification notify = nbuilder.build();
								 // The id is the current time in seconds cast to int, so notices
								 // posted in different seconds do not replace each other.
								 nm.notify((int) (System.currentTimeMillis() / 1000), notify);

							 } catch (Exception e) {
								 e.printStackTrace();
							 }
						 }
					 } else if ("com.alsalor.misio.util.alarm.kge.ONCE".equals(intent.getAction())) {
						 Log.i(TAG,"receiver");
						 //怪兽活跃提醒
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
							 DateUtils2.handleKegelAlarm();

						 // isShow stays false unless the top activity is a HomeActivity or
						 // UmActivity reporting isShowing(). Any other top activity, or none, lets
						 // the reminder proceed.
						 boolean isShow = false;

						 Activity topActivity = App.getInstance().getTopActivity();
						 if (topActivity != null){
							 if (topActivity instanceof HomeActivity){
								 isShow = ((HomeActivity) topActivity).isShowing();
								 AppLogger.debug(TAG, "top-activity①->" + topActivity + "..."+isShow);

							 }else if (topActivity instanceof UmActivity){
								 isShow = ((UmActivity) topActivity).isShowing();
								 AppLogger.debug(TAG, "top-activity②->" + topActivity + "..."+isShow);
							 }
						 }

						 if (!isShow){
							 AppLogger.debug(TAG, "process-->AlarmReceiver:not Start" +
									 ""+topActivity+":isShow:"+(topActivity instanceof HomeActivity));
							 // Without a stored period, isInPeriod stays false and the period does
							 // not block the reminder.
							 AlarmDateStrWithTip = AccountStore.readLastPeriod();
							 try {
								 boolean isInPeriod = false;
								 if (!TextUtils.isEmpty(AlarmDateStrWithTip)) {
									 SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days = new SimpleMonthAdapter.SelectedDays<>();
									 SimpleMonthAdapter.CalendarDay first = CalendarUtils.parseCalendarDay(AlarmDateStrWithTip.substring(0, 8));
									 SimpleMonthAdapter.CalendarDay last = CalendarUtils.parseCalendarDay(AlarmDateStrWithTip.substring(8, 16));
									 days.setFirst(first);
									 days.setLast(last);

									 //今天是否处于经期中
									 isInPeriod = MenstrualUtils.isInPeriodToday(days);
								 }
								 // Calendar.MONTH is zero-based on both sides of the later
								 // comparison, so the dates compare consistently.
								 int year = Calendar.getInstance().get(Calendar.YEAR);
								 int month = Calendar.getInstance().get(Calendar.MONTH);
								 int day_of_month = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

								 Log.i(TAG, "year = " + year + " month= " + month + " day_of_month = " + day_of_month);

								 //获取本地数据
								 HealthDao healthDao = new HealthDao(App.getAppContext());
								 // The DAO is opened only around the query and closed before any
								 // notification work.
								 healthDao.open();
								 List<RecordModel> recordModels = healthDao.getLastTwo();
								 healthDao.close();

								 // With no records, no reminder is shown.
								 if (!recordModels.isEmpty()) {
									 RecordModel recordModel = recordModels.get(0);

									 //获取数据库中最近一条的时间（秒数）
									 long client_created_at =
											 recordModel != null
													 ? (ParseUtils.parseLong(recordModel.getClient_created_at()) * 1000)
													 : 0;

									 // client_created_at is seconds times 1000, in milliseconds. A
									 // null record gives 0, the epoch, which does not match today.
									 Calendar cal = Calendar.getInstance();
									 cal.setTimeInMillis(client_created_at);
									 int year1 = cal.get(Calendar.YEAR);
									 int month1 = cal.get(Calendar.MONTH);
									 int day_of_month1 = cal.get(Calendar.DAY_OF_MONTH);

									//当前的日期 等于 上一条数据的日期 就不显示通知
									if (isInPeriod || TextUtils.isEmpty(AccountStore.getToken())
											|| (year == year1
											&& month == month1
											&& day_of_month == day_of_month1))
									{
										// Only logs; the reminder is suppressed in this branch
										// either way.
										if (isInPeriod && !TextUtils.isEmpty(AccountStore.getToken())){
											AppLogger.debug(TAG, "isInPeriod:" + isInPeriod);
										}
									} else {
										long startTime = intent.getLongExtra("triggerAtMillis", 0);
										Calendar c = Calendar.getInstance();
										c.setTimeInMillis(startTime);
										c.add(Calendar.MINUTE, 20);
										AppLogger.debug(TAG, "isSameDay&diffCurrentTime<0");
										//显示通知

										final NotificationManager nm = (NotificationManager)
												context.getSystemService(Context.NOTIFICATION_SERVICE);
										Notification.Builder nbuilder = new Notification.Builder(context);
										Intent nintent = new Intent(context, NotifyKgeClickActivity.class);
										nintent.putExtra("OPER", "OPER_OPEN_HEALTH");
										PendingIntent pi = PendingIntent.getActivity(context, 0, nintent,
												PendingIntent.FLAG_UPDATE_CURRENT);
										nbuilder.setContentIntent(pi);
										Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.ic_launcher);
										nbuilder.setLargeIcon(bitmap);
										nbuilder.setSmallIcon(R.drawable.ic_launcher);
										nbuilder.setTicker(App.getAppContext().getString(R.string.app_name));
										String contentText = context.getString(R.string.strid_notification_exercise_long_time_not_use_with_monster);
										nbuilder.setContentText(contentText);
										nbuilder.setContentTitle(App.getAppContext().getString(R.string.app_name));
										nbuilder.setAutoCancel(true);
										nbuilder.setDefaults(Notification.DEFAULT_ALL);
										Notification notify = nbuilder.build();
										nm.notify((int) (System.currentTimeMillis() / 1000), notify);
										// Marks through DateUtils2 that the kegel reminder was
										// shown.
										DateUtils2.setKegelNotified(true);
									}
								}

							 } catch (Exception e) {
								 // Any exception in the kegel check, such as a short period
								 // string, is printed and the reminder skipped.
								 e.printStackTrace();
							 }
						 }
					 }
				 }
			 }
		 }
	}

	/**
	 * Posts a notice that opens NotifyClickActivity with OPER_OPEN_HOME. The title serves as both
	 * ticker and title, and content is set only when non-empty, so the reservation call, which
	 * passes null, shows a title alone. The id is the current second, as in onReceive.
	 */
	public static void showHomeNotification(Context context, String title, String content) {
		NotificationManager nm = (NotificationManager)
				App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder nbuilder = new Notification.Builder(App.getAppContext());
		Intent nintent = new Intent(context, NotifyClickActivity.class);
		nintent.putExtra("OPER", "OPER_OPEN_HOME");
		PendingIntent pi = PendingIntent.getActivity(context, 0, nintent, PendingIntent.FLAG_UPDATE_CURRENT);
		nbuilder.setContentIntent(pi);
		Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.ic_launcher);
		nbuilder.setLargeIcon(bitmap);
		nbuilder.setSmallIcon(R.drawable.ic_launcher);
		nbuilder.setTicker(title);
		nbuilder.setContentTitle(title);
		if (!TextUtils.isEmpty(content))
			nbuilder.setContentText(content);
		nbuilder.setAutoCancel(true);
        nbuilder.setDefaults(Notification.DEFAULT_ALL);
		Notification notify = nbuilder.build();
		nm.notify((int) (System.currentTimeMillis() / 1000), notify);
	}
}
