/*
 * Shows and edits the current user's settings: app lock, period and community push reminders, the
 * workout reminder summary, cache clearing, the about page, message settings and logout. For a
 * signed-in user, onCreate loads the stored SettingModel from the local database, then requests it
 * from the server; a 200 reply overwrites the database row and the reminder fields and redraws the
 * controls through initData. Period and push toggles update the fields and upload them only when
 * they differ from settingModel. Guests get a dimmed, read-only screen. Returning from the lock or
 * workout screen re-reads preferences in onResume.
 */
package com.alsalor.misio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.net.EncryptInterceptor;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nmessage.NMessageCentralActivity;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.CacheUtils;
import com.alsalor.misio.util.MenstrualUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.ToggleButton;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("deprecation")
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Guest mode: the reminder toggles stop taking taps, the logout button is hidden, and the
	 * reminder labels and workout arrow are dimmed to 20% opacity. Only the cache size and app
	 * lock stay live.
	 */
	private void initOnClickListener_Guest() {
		message_period.setClickable(false);
		message_dynamic.setClickable(false);
		settings_btn.setVisibility(View.GONE);
		message_workout_time.setText(getString(R.string.strid_sidebar_settings_closed));
		message_period_text.setTextColor(getResources().getColor(R.color.transparent_20));
		message_dynamic_text.setTextColor(getResources().getColor(R.color.transparent_20));
		message_workout_text.setTextColor(getResources().getColor(R.color.transparent_20));
		message_workout_time.setTextColor(getResources().getColor(R.color.transparent_20));
		btn.setAlpha(0.2f);
		try {
			// Cache size lookup failures are only printed, so the label keeps its layout text.
			clear_cache_text.setText("" + CacheUtils.getCacheSizeString(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The lock toggle reflects whether AccountStore holds a value under the current uid's
		// string key.
		if (AccountStore.hasValue(String.valueOf(AccountStore.getUid()))) {
			lock_togglebutton.setToggleOn();
		} else {
			lock_togglebutton.setToggleOff();
		}

		// Turning the lock on opens LockActivity with type 0. Turning it off writes an empty
		// string under the uid key.
		lock_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					startNextActivity(0);
				} else {
					AccountStore.putValue(String.valueOf(AccountStore
							.getUid()), "");
				}
			}
		});
	}
	public static final String TAG = "SettingsActivity";

	/**
	 * Shared-preference keys. Only the workout key is read in this class, and it defaults to
	 * enabled when absent.
	 */
	public static final String KEY_SP_IS_PUSH_ENABLE = "KEY_SP_IS_PUSH_ENABLE";
	public static final String KEY_SP_IS_MESSAGE_PERIOD_ENABLE = "KEY_SP_IS_MESSAGE_PERIOD_ENABLE";
	public static final String KEY_SP_IS_MESSAGE_WORKOUT_ENABLE = "KEY_SP_IS_MESSAGE_WORKOUT_ENABLE";

	private ToggleButton lock_togglebutton, message_period, message_dynamic;
	private Button settings_btn, btnBack;
	private View lock_area, view_clear_cache, view_about;
	private TextView clear_cache_text, message_period_text, message_dynamic_text, message_workout_text,
			message_workout_time;
	private Intent intent;
	private ImageView btn;
	private View message_workout_view;

	private int period_remind; // 经期提醒（0为关闭1为开启）
	private int push_remind; // 社区消息、动态提醒（0为关闭1为开启）
	private int motion_remind;// 运动提醒（0为关闭1为开启）
	private String motion_remind_time;// 运动提醒时间
	private int motion_remind_rate;// 运动提醒频率
	/**
	 * Last settings confirmed by the local database or the server. It stays null until one of them
	 * supplies a row, and while it is null no upload happens and the workout screen cannot be
	 * opened.
	 */
	private SettingModel settingModel;

	private View rlMessageAlert;
	private View ivAboutBadge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_settings);

		// Preference store read in onResume for the workout reminder rate, time and enabled flag.
		sp = new VdiskPreferences();

		// Collects the network subscriptions so onDestroy can unsubscribe them all together.
		compositeSubscription = new CompositeSubscription();
		initView();

		// Guest check picks between the read-only setup and the database-plus-server load with
		// live listeners.
		if (AccountStore.isGuest()) {
			initOnClickListener_Guest();
		} else {
			getSettingModel();
			initOnClickListener();
		}
	};

	/**
	 * Binds every view and registers this activity as the click listener for back, logout, cache,
	 * lock area, about and message alert. The three toggles are made available here for both
	 * guests and users.
	 */
	private void initView() {
		rlMessageAlert = findViewById(R.id.rlMsgAlert);
		message_period = (ToggleButton) findViewById(R.id.message_period);
		message_dynamic = (ToggleButton) findViewById(R.id.message_dynamic);
		message_workout_view = findViewById(R.id.message_workout_view);
		message_workout_time = (TextView) findViewById(R.id.message_workout_time);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		lock_togglebutton = (ToggleButton) findViewById(R.id.lock_togglebutton);
		// view.ToggleButton (joined from the IM mic toggle) ignores taps until it is made available
		message_period.setAvailable(true);
		message_dynamic.setAvailable(true);
		lock_togglebutton.setAvailable(true);
		settings_btn = (Button) findViewById(R.id.settings_btn);
		settings_btn.setOnClickListener(this);
		view_clear_cache = findViewById(R.id.view_clear_cache);
		view_clear_cache.setOnClickListener(this);
		lock_area = findViewById(R.id.lock_area);
		lock_area.setOnClickListener(this);
		clear_cache_text = (TextView) findViewById(R.id.clear_cache_text);
		message_period_text = (TextView) findViewById(R.id.message_period_text);
		message_dynamic_text = (TextView) findViewById(R.id.message_dynamic_text);
		message_workout_text = (TextView) findViewById(R.id.message_workout_text);
		btn = (ImageView) findViewById(R.id.message_workout_time_button);

		view_about = findViewById(R.id.view_about);
		view_about.setOnClickListener(this);

		ivAboutBadge = findViewById(R.id.ivAboutBadge);
		if(null != App.versionMode && null != App.versionMode && null != App.versionMode.app){
			// Integer.valueOf throws NumberFormatException if the server build string is not
			// numeric. For example, build "120" against a local version of 110 shows the badge,
			// while an equal value hides it.
			int build = Integer.valueOf(App.versionMode.app.build);
			ivAboutBadge.setVisibility((build > App.getVersion()) ? View.VISIBLE : View.INVISIBLE);
		}

		rlMessageAlert.setOnClickListener(this);
	}

	/**
	 * Listeners for signed-in users. Each reminder toggle updates its 0/1 field before calling
	 * upDataSetting, which compares the field with settingModel.
	 */
	private void initOnClickListener() {

		lock_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					startNextActivity(0);
				} else {
					AccountStore.putValue(String.valueOf(AccountStore
							.getUid()), "");
				}
			}
		});

		message_workout_view.setOnClickListener(this);

		message_period.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// The period choice is saved locally before the alarm is scheduled or cancelled,
				// whether or not the server upload later succeeds.
				App.getInstance().sp.putBoolean(KEY_SP_IS_MESSAGE_PERIOD_ENABLE, on);
				if (on) {
					period_remind = 1;
					MenstrualUtils.scheduleOnceAlarm(mContext);
				} else {
					period_remind = 0;
					MenstrualUtils.cancelOnceAlarm(mContext);
				}
				upDataSetting();
			}
		});

		// The community push toggle also switches push delivery on or off through
		// App.pushPresenter right away, independent of the server reply.
		message_dynamic.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					push_remind = 1;
					App.getInstance();
					App.pushPresenter.setPushEnabled(true);
				} else {
					push_remind = 0;
					App.getInstance();
					App.pushPresenter.setPushEnabled(false);
				}
				upDataSetting();
			}
		});

	}

	/**
	 * Set just before LockActivity or MessageWorkoutActivity is launched, so only a return from
	 * one of those screens refreshes the view in onResume.
	 */
	boolean isOnResume = false;
	private CompositeSubscription compositeSubscription;
	private VdiskPreferences sp;

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared at once so later resumes, such as after rotation of another screen, don't
		// refresh again.
		if (isOnResume) {
			isOnResume = false;
			// Workout values come from preferences rather than settingModel because
			// MessageWorkoutActivity stores them there.
			motion_remind_rate = sp.getInt("intensity_training");
			motion_remind_time = sp.getString("workout_remind_time");
			if (sp.getBoolean(KEY_SP_IS_MESSAGE_WORKOUT_ENABLE, true)) {
				motion_remind = 1;
			} else {
				motion_remind = 0;
			}
			if (AccountStore.isGuest()) {
				initOnClickListener_Guest();
			} else {
				initData();
			}
		}
	}

	/**
	 * Pushes the reminder fields into the controls. It runs after a successful server load and
	 * after returning from a child screen.
	 */
	private void initData() {
		if (period_remind == 1) {
			message_period.toggleOn();
		} else {
			message_period.toggleOff();
		}

		if (push_remind == 1) {
			message_dynamic.toggleOn();
		} else {
			message_dynamic.toggleOff();
		}

		if (AccountStore.hasValue(String.valueOf(AccountStore.getUid()))) {
			lock_togglebutton.setToggleOn();
		} else {
			lock_togglebutton.setToggleOff();
		}

		// Empty or missing time falls back to "21:00", and a rate of 0 falls back to 2.
		if (motion_remind_time == null || "".equals(motion_remind_time))
			motion_remind_time = "21:00";
		if (motion_remind_rate == 0)
			motion_remind_rate = 2;
		if (motion_remind == 1) {
			message_workout_time.setTextColor(getResources().getColor(R.color.message_text2));
			// Rate 1 uses the single-interval text with the time. Any other rate formats the rate
			// minus one, so rate 3 shows 2 followed by the time. The pre-decrement also lowers the
			// field itself.
			if (motion_remind_rate == 1)
				message_workout_time.setText(StringUtils.getFormattedString(
						R.string.strid_sidebar_settings_interval_2, motion_remind_time));
			else
				message_workout_time.setText(StringUtils.getFormattedString(
						R.string.strid_sidebar_settings_interval_1_f, --motion_remind_rate)
						+ " " + motion_remind_time);
		} else {
			message_workout_time.setText(getString(R.string.strid_sidebar_settings_closed));
			message_workout_time.setTextColor(getResources().getColor(R.color.message_text3));
		}

		// Refreshed here as well so the size is current after a child screen returns.
		try {
			clear_cache_text.setText("" + CacheUtils.getCacheSizeString(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(android.view.View v) {
		if (v == btnBack) {
			finish();
		} else if (v == lock_area) {
			// The lock area only opens LockActivity, as type 1, when a lock value already exists.
			if (AccountStore.hasValue(String.valueOf(AccountStore.getUid()))) {
				startNextActivity(1);
			}
		} else if (v == settings_btn) {
			// Logout runs before finish so navigation to login is already queued.
			doLogout(SettingsActivity.this);
			finish();
		} else if (view_clear_cache == v) {
			LoadingDialogManager.show(this);

			// After a fixed 3000 ms delay the dialog is dismissed, the toast shows the size label
			// measured before clearing, then the cache is cleared and the label refreshed. Any
			// exception skips the remaining steps.
			view_clear_cache.postDelayed(new Runnable() {
				public void run() {
					try {
						LoadingDialogManager.dismiss(SettingsActivity.this);
						ToastUtil.showToast(CacheUtils.getCacheSizeLabel(mContext), mContext);
						CacheUtils.clearCache(mContext);
						clear_cache_text.setText("" + CacheUtils.getCacheSizeString(mContext));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 3000);
		} else if (message_workout_view == v) {
			// Opening the workout screen requires settingModel, so it does nothing until the
			// database or server has supplied one.
			if (settingModel != null) {
				isOnResume = true;
				Intent intent = new Intent(SettingsActivity.this, MessageWorkoutActivity.class);
				startActivity(intent);
			}
		} else if (v == view_about) {
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, AboutActivity.class);
			// Request code 1 is used for the about screen.
			startActivityForResult(mIntent, 1);
		} else if (v == rlMessageAlert) {
			NavUtils.startNMessageCentral(SettingsActivity.this, NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_SETTING);
		}
	}

	/**
	 * Static so other screens can sign out. For a signed-in user it drops the push alias and logs
	 * out of EMClient first. Failures there are only printed and don't stop the local reset.
	 */
	public static void doLogout(Context context) {

		if (!AccountStore.isGuest()) {
			try {

				App.pushPresenter.removeAlias2(String.valueOf(AccountStore.getUid()), "KEY_UM_ALIAS");
				EMClient.getInstance().logout(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Resets the account to a guest with no token and uid 0, then clears playback-related
			// preferences.
			AccountStore.setToken("");
			AccountStore.setUid(0);
			AccountStore.setGuest(true);
			AccountStore.clearHealthRecord();
			App.getInstance().sp.putBoolean("showHeadBadge", false);
			VdiskPreferences mPreferences = new VdiskPreferences();
			mPreferences.putInt("record_length", 0);
			mPreferences.putString("playTime", "");
			mPreferences.putLong("replaySubTime", 0L);
			IMManager.getInstance().logout2(null);
		}

		// These steps run for guests too: clear the cached list, close activities above home, open
		// login, close HomeActivity and reset the cipher key.
		App.getInstance().sp.putString("monsterList", "");
		App.getInstance().finshAboveHome();
		NavUtils.startLoginActivity(context, 0, true);
		App.isMenu = false;
		App.getInstance().finishActivity(HomeActivity.class);
		EncryptInterceptor.resetCipherKey();
	}

	/**
	 * 启动下个页面
	 * 
	 * @param type
	 */
	private void startNextActivity(int type) {
		// Sets the resume flag before starting LockActivity so the lock toggle is redrawn on
		// return.
		isOnResume = true;
		Intent intent = new Intent();
		intent.setClass(SettingsActivity.this, LockActivity.class);
		Bundle b = new Bundle();
		// Type 0 sets up a new lock and type 1 is used from the lock area when one exists.
		b.putInt("type", type);
		intent.putExtras(b);
		startActivity(intent);
	}

	private void upDataSetting() {
		if (settingModel != null) {
			// Uploads only when period or push differ from settingModel, so nothing is sent until
			// settingModel is loaded. onSettingInfoUpdated writes both the database and
			// settingModel.
			if (period_remind != settingModel.period_remind
					|| push_remind != settingModel.push_remind) {
				settingInfoUpDataTask();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes pending requests so their callbacks don't reach this destroyed activity.
		compositeSubscription.clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	public String getuMengPageName() {
		return TAG;
	}

	/**
	 * 获取本地数据库中的设置信息
	 */
	public void getSettingModel() {
		// Reads the cached row for the current uid. A missing row leaves the fields at their
		// defaults.
		SettingDao settingDao = new SettingDao(mContext);
		settingDao.open();
		settingModel = settingDao.queryByUserId(AccountStore.getUid());
		settingDao.close();

		if (settingModel != null) {
			period_remind = settingModel.period_remind;
			push_remind = settingModel.push_remind;
			motion_remind = settingModel.motion_remind;
			motion_remind_time = settingModel.motion_remind_time;
			motion_remind_rate = settingModel.motion_remind_rate;
		}
		// The server request always follows, even when a local row was found.
		settingnInfoTask();
	}

	/**
	 * Uploads only the period and push flags, with the token and device code. Results arrive on
	 * the scheduler chosen by AsyncSchedulers.
	 */
	public void settingInfoUpDataTask() {
		Subscription subscription = RetrofitHelper
				.getSettingInfoApi()
				.settingUpDate1(AccountStore.getToken(), MiscUtils.getDeviceCode(), period_remind,
						push_remind).compose(AsyncSchedulers.asyncTransformer())
				.subscribe(result -> onSettingInfoUpdated(this, result),
						SettingsActivity::onSettingInfoUpdateError);
		compositeSubscription.add(subscription);
	}

	/**
	 * Static callback taking the activity explicitly. On status "200" the returned model replaces
	 * settingModel and the database row, and the toggles are not redrawn.
	 */
	static void onSettingInfoUpdated(SettingsActivity target, BaseMsg<SettingModel> result) {
		if (result == null || !"200".equals(result.status))
			return;
		target.settingModel = result.data;
		SettingDao settingDao = new SettingDao(target.mContext);
		settingDao.open();
		settingDao.update(result.data);
		settingDao.close();
	}

	// Upload errors are ignored.
	static void onSettingInfoUpdateError(Throwable error) {
	}

	public void settingnInfoTask() {
		Subscription subscription = RetrofitHelper
				.getSettingInfoApi()
				.settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(result -> onSettingInfoLoaded(this, result),
						SettingsActivity::onSettingInfoLoadError);
		compositeSubscription.add(subscription);
	}

	/**
	 * A null reply is ignored. Status "200" saves the server model to the database, copies all
	 * five reminder fields and redraws through initData.
	 */
	static void onSettingInfoLoaded(SettingsActivity target, BaseMsg<SettingModel> result) {
		if (result == null)
			return;
		if ("200".equals(result.status)) {
			target.settingModel = result.data;
			SettingDao settingDao = new SettingDao(target.mContext);
			settingDao.open();
			settingDao.update(result.data);
			settingDao.close();
			target.period_remind = result.data.period_remind;
			target.push_remind = result.data.push_remind;
			target.motion_remind = result.data.motion_remind;
			target.motion_remind_time = result.data.motion_remind_time;
			target.motion_remind_rate = result.data.motion_remind_rate;
			target.initData();
		} else if (!TextUtils.isEmpty(result.message)) {
			ToastUtil.showToast(result.message, App.getAppContext());
		}
	}

	// Load errors are ignored.
	static void onSettingInfoLoadError(Throwable error) {
	}

}
