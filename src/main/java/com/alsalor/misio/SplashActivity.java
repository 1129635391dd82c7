/*
 * Shows the launch screen and then routes to the guide, login, home or lock screen once a minimum
 * display time has passed. onCreate sends users whose stored guide version differs to the guide.
 * Otherwise initData uses a stored rotation counter to decide whether to show a launch ad, and
 * then calls defaultInit. defaultInit sets the language and push state, checks the network, and
 * either logs in with the stored token or schedules a route. Apart from the guide, every route
 * goes through startNextActivity, and calcDelayTime shortens each delay so the splash lasts until
 * DELAY_TIME_MAX after startTime. The state and type fields hold back a route while the ad page is
 * open, and onResume replays it.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.utils.ImgUtils;
import com.alsalor.misio.database.MonsterConfigImageDao;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.MonsterConfigImageModel;
import com.alsalor.misio.model.MonsterConfigModel;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.presenter.BaseImagePresenter;
import com.alsalor.misio.presenter.HealthJsPresenter;
import com.alsalor.misio.presenter.PushPresenter;
import com.alsalor.misio.presenter.SplashPresenter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.CenterCropTransformation;
import com.alsalor.misio.util.LocaleEnvironment;
import com.alsalor.misio.util.MenstrualUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StartIntentUtils;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.MonsterDialog;
import com.umeng.socialize.net.utils.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends UmActivity {

	/**
	 * 启动界面的最长等待时间
	 */
	public static final long DELAY_TIME_MAX = 3000;
	public static final String KEY_SP_LATEST_CHECK_VERSION_TIME = "KEY_SP_LATEST_CHECK_VERSION_TIME";
	protected String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Position in the ad rotation, loaded in initData from SP_KEY_SPLASH_RATE; the ad path runs
	 * only when it is 0 or equals the stored cycle length.
	 */
	public int SP_KEY_LAUNCH_AD_RATE = 0;
	ImageView ivLaunchIcon, ivLaunchAdEx;
	TextView mTvCountDownTimer;
	CountDownTimer cdt;
	SplashPresenter splashPresenter;
	Subscription subscribe;

	/**
	 * Delayed messages from loginWithTokenTask arrive here: what 1 means the token was accepted
	 * and goes to home (route 2), what 3 means it was refused or failed and goes to login (route
	 * 1), and what 2 only closes the screen.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:// 用户登录---app
					startNextActivity(2);
					break;
				case 2:
					finish();
					break;
				case 3://token 登录失败
					startNextActivity(1);
					break;
				default:
					break;
			}

		}
	};
	/**
	 * Uptime taken in onCreate; calcDelayTime measures elapsed splash time from it, and uptime is
	 * not moved by wall clock changes.
	 */
	private long startTime = 0;
	/**
	 * Route held by startNextActivity while state is true; -1 means nothing is pending.
	 */
	private int type = -1;// 启动的界面
	/**
	 * Set when a tap on the ad opens the web page, and cleared in onResume, so a route that comes
	 * due meanwhile waits in type instead of leaving.
	 */
	private boolean state = false;//判断何时启动activity
	private VdiskPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// A launch that only brought an existing task to the front closes this screen at once
		// rather than running the launch flow a second time.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			//重复加载主页
			finish();
			return;
		}
		hideBottomUIMenu();
		sp = new VdiskPreferences();
		mTvCountDownTimer = (TextView) findViewById(R.id.tvCountDownTimer);
		mTvCountDownTimer.setVisibility(View.INVISIBLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		// Must be set before any delay is computed, because every calcDelayTime call subtracts
		// from it.
		startTime = SystemClock.uptimeMillis();
		splashPresenter = new SplashPresenter(this);
		ivLaunchIcon = (ImageView) findViewById(R.id.ivLaunchAd);
		ivLaunchAdEx = (ImageView) findViewById(R.id.ivLaunchAdEx);
		ivLaunchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap with no ad link is ignored; state is set before the page opens so routes
				// that come due meanwhile are deferred.
				if (splashPresenter.getAdLink() == null || "".equals(splashPresenter.getAdLink())) {
					return;
				}
				state = true;
				Intent intent = new Intent();
				intent.putExtra("type", "advertisement");
				intent.putExtra("url", splashPresenter.getAdLink());
				intent.setClass(getApplication(), WebViewActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		int guide_version = sp.getInt("GUIDE_VERSION");
		int version = 5;
		// A stored value of 0 always leads to the guide, as does any value other than version, so
		// raising version shows the guide to everyone again.
		if (guide_version != 0 && guide_version == version) {//判断APP版本的升级
			initData();
		} else {
			statrIntentGuideActivity(version);
		}
		// The server version check runs on every launch path, alongside the guide or launch flow.
		checkVersion2Task();
	}

	protected void hideBottomUIMenu() {
		// 隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//for new api versions.
			int mUIFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
		}
	}

	/**
	 * GUIDE_VERSION is written only when the delayed runnable fires, so if onDestroy clears
	 * mHandler first the guide shows again on the next launch.
	 */
	public void statrIntentGuideActivity(final int version) {
		App.getInstance().isFirstOpenApp = true;
		mHandler.postDelayed(() -> {
			sp.putInt("GUIDE_VERSION", version);
			Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
			startActivity(intent);
			finish();
		}, calcDelayTime(DELAY_TIME_MAX));
	}

	private void initData() {
		splashPresenter.loadLaunchImage();
		SP_KEY_LAUNCH_AD_RATE = sp.getInt("SP_KEY_SPLASH_RATE");
		int SP_KEY_LAUNCH_AD_RATE_MAX = sp.getInt("SP_KEY_LAUNCH_AD_RATE");
		AppLogger.debug(TAG, "initData:" + SP_KEY_LAUNCH_AD_RATE + ">>" + SP_KEY_LAUNCH_AD_RATE_MAX);
		// With a cycle length of 3 and the counter at 1, two launches move it 1→2 and 2→3 without
		// an ad, then at 3 the ad path runs and a loaded ad or an error resets it to 1; an empty
		// ad path leaves it unchanged, so the next launch tries again.
		if (SP_KEY_LAUNCH_AD_RATE == 0 || SP_KEY_LAUNCH_AD_RATE == SP_KEY_LAUNCH_AD_RATE_MAX) {
			// getAdImgPath runs on an io thread, a non-empty path is held 500 ms before it is
			// delivered on the main thread, and an empty one passes through at once; the
			// subscription is kept so onBackPressed can cancel it.
			subscribe = Single.fromCallable(()
					-> splashPresenter.getAdImgPath()).flatMap(
					path -> {
						Single<String> single = Single.just(path);
						return !TextUtils.isEmpty(path) ? single.delay(500, TimeUnit.MILLISECONDS) : single;
					}
			)
					//将要求从主线程执行或取消订阅都转移到新的线程上去
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onLaunchAdLoaded, this::onLaunchAdError);
		} else {
			SP_KEY_LAUNCH_AD_RATE++;
			if (SP_KEY_LAUNCH_AD_RATE > SP_KEY_LAUNCH_AD_RATE_MAX) {
				SP_KEY_LAUNCH_AD_RATE = 1;
			}
			sp.putInt("SP_KEY_SPLASH_RATE", SP_KEY_LAUNCH_AD_RATE);
			defaultInit();
		}
	}

	private void onLaunchAdLoaded(String imgPath) {
		if (TextUtils.isEmpty(imgPath)) {
			AppLogger.debug(TAG, "show-launch-ad....null");
			defaultInit();
		} else {
			AppLogger.debug(TAG, "show-launch-ad....");
			sp.putInt("SP_KEY_SPLASH_RATE", 1);
			// defaultInit starts before the image is drawn, so showing the ad does not lengthen
			// the routing delay.
			defaultInit();
			int[] wh = ImgUtils.getImageSize(imgPath);
			ivLaunchIcon.setVisibility(View.VISIBLE);
			DisplayMetrics dMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getRealMetrics(dMetrics);
			// A screen wider relative to its height than the image by more than 0.01 uses
			// ivLaunchAdEx with CenterCropTransformation; for example, a 1080x1920 screen (0.5625)
			// with a 1080x2160 image (0.5) takes this branch, while zero or missing sizes fall
			// through to ivLaunchIcon.
			if (wh.length == 2 && wh[0] > 0 && wh[1] > 0
					&& dMetrics.heightPixels > 0
					&& (dMetrics.widthPixels * 1.0f / dMetrics.heightPixels) - (wh[0] * 1.0f / wh[1]) > 0.01f) {
				com.bumptech.glide.Glide.with(this).load(imgPath).skipMemoryCache(true).bitmapTransform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new
						CenterCropTransformation(this)}).crossFade().into(ivLaunchAdEx);
				AppLogger.debug(TAG, "here-xy-bottom:");
			} else {
				AppLogger.debug(TAG, "here-xy");
				com.bumptech.glide.Glide.with(this).load(imgPath).skipMemoryCache(true).centerCrop().crossFade().into(ivLaunchIcon);
			}
		}
	}

	//异常处理，也要走默认的方案
	private void onLaunchAdError(Throwable throwable) {
		// Resetting the counter to 1 means a failed ad is not retried on the next launch; routing
		// continues through defaultInit.
		sp.putInt("SP_KEY_SPLASH_RATE", 1);
		throwable.printStackTrace();
		defaultInit();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (cdt != null) {
			cdt.cancel();
		}
	}

	public void defaultInit() {
		// true-国际版
		if (AccountStore.getToken().equals("")) {
			App.islanguage = LocaleEnvironment.isOverseasRegion(this);
		} else {
			App.islanguage = App
					.getInstance()
					.sp
					.getBoolean("islanguage",
							LocaleEnvironment.isOverseasRegion(this));
		}
		// 初始化推送sdk
		App.getInstance();
		App.pushPresenter.startPush();
		// 设置是否接受响应：广播和提示音
		if (sp.getBoolean("KEY_SP_IS_PUSH_ENABLE", true)) {
			App.getInstance();
			App.pushPresenter.setPushEnabled(true);// 允许接受推送消息
		} else {
			App.getInstance();
			App.pushPresenter.setPushEnabled(false);
		}
		// 首次打开app后，初始化当天的广播和震铃
		if (App.getInstance()
				.sp
				.getBoolean("KEY_SP_IS_MESSAGE_PERIOD_ENABLE", true)) {// 获取生理期开关状态
			// 初始化当天生理期广播和震铃
			MenstrualUtils.scheduleOnceAlarm(this);
		} else {
			MenstrualUtils.cancelOnceAlarm(this);
		}

		// 获取屏幕密度
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		sp.getLong(KEY_SP_LATEST_CHECK_VERSION_TIME);
		float density = metric.density;
		float density_dpi = metric.densityDpi;
		float density_statu = metric.scaledDensity;
		App.isLocking = AccountStore.hasValue(String.valueOf(AccountStore.getUid()));
		// The result is also stored in the static isNetUsable, which initView reads. Offline, an
		// empty token goes to login (route 1) and any other token goes to home (route 2), each
		// after the remaining splash time.
		NetWorkUtil.checkNetwork(this, connected -> {
			SplashActivity.isNetUsable = connected;
			if (connected) {
				AppLogger.debug(TAG, "①calcDelayTime=>connected");
				initView();
			} else {
				AppLogger.debug(TAG, "②calcDelayTime=>notconnected");
				if (TextUtils.isEmpty(AccountStore.getToken())) {
					startNextActivityDelay(1, calcDelayTime(3000));
				} else {
					startNextActivityDelay(2, calcDelayTime(3000));
				}
			}
		});
		// Registers with App's activity list; finish removes it again and onDestroy calls
		// finishActivity.
		App.getInstance().addActivity(this);
		AppLogger.debug(TAG, "u-token:" + (TextUtils.isEmpty(AccountStore.getToken()) ? "<none>" : "<hidden>"));
	}

	public static boolean isNetUsable = false;

	/**
	 * 计算启动界面的时间
	 */
	public long calcDelayTime(long expiredTime) {
		long rel = SystemClock.uptimeMillis() - startTime;
		if (rel < expiredTime) {
			rel = expiredTime - rel;
		} else {
			rel = 0;
		}
		AppLogger.debug(TAG, "calcDelayTime:" + rel);
		return rel;
	}

	public void initView() {
		if (!isNetUsable) {
			if (!"".equals(AccountStore.getToken())) {//已登录
				startNextActivityDelay(1, calcDelayTime(3000));
			} else {
				startNextActivityDelay(2, calcDelayTime(3000));
			}
		} else {
			// Only an empty token goes straight to login; any other value, including null, is
			// checked with the server.
			if (AccountStore.getToken() != null && "".equals(AccountStore.getToken())) {
				//没有登录状态
				startNextActivityDelay(1, calcDelayTime(3000));
			} else {
				loginWithTokenTask();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling the ad subscription stops onLaunchAdLoaded from running defaultInit after the
		// user has left.
		if (subscribe != null && !subscribe.isUnsubscribed()) {
			subscribe.unsubscribe();
			subscribe = null;
		}
		App.getInstance().exit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending messages and runnables stops a delayed route or guide launch from
		// opening a screen after this one is gone.
		mHandler.removeCallbacksAndMessages(null);
		App.getInstance().finishActivity(this);
	}

	/**
	 * 用token登录
	 */
	@SuppressWarnings("unchecked")
	public void loginWithTokenTask() {
		// On status "200" it binds the push alias, re-reads the language and starts four fetches
		// without waiting for them, then schedules home for the remaining splash time. Any other
		// status, a null body or an error schedules the login route through message 3.
		RetrofitHelper.getLoginApi().tokenLogin(AccountStore.getToken(), MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.doOnTerminate(() -> {
				})
				.subscribe(baseMsg -> {
					if (baseMsg != null) {
						if ("200".equals(baseMsg.status)) {
							PushPresenter.bindUserAlias(AccountStore.getUid());
							App.islanguage = App.getInstance().sp.getBoolean("islanguage", LocaleEnvironment.isOverseasRegion(this));
							userTask();
							settingnInfoTask();
							userAdoptMonstersTask();
							monsterConfigTask();
							mHandler.sendEmptyMessageDelayed(1, calcDelayTime(DELAY_TIME_MAX));
						} else {
							mHandler.sendEmptyMessageDelayed(3, calcDelayTime(DELAY_TIME_MAX));
						}
					} else {
						mHandler.sendEmptyMessageDelayed(3, calcDelayTime(DELAY_TIME_MAX));
					}

				}, throwable -> {
					mHandler.sendEmptyMessageDelayed(3, calcDelayTime(DELAY_TIME_MAX));
				});

	}


	/**
	 * 获取用户信息
	 */
	public void userTask() {
		// Writes the returned user as an insert when no row exists for the current uid and as an
		// update otherwise; a non-200 status is passed to AccountStore.navigateWithId with the
		// server message.
		RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(baseMsg -> {
					if (baseMsg != null) {
						if ("200".equals(baseMsg.status)) {
							UserNameDao db = new UserNameDao(this);
							db.open();
							if (db.getById(AccountStore.getUid()) == null
									&& db.getById(AccountStore.getUid()) == null) {
								db.insert(baseMsg.data);
							} else {
								db.update(baseMsg.data);
							}
							db.close();
						} else {
							AccountStore.navigateWithId(Integer.valueOf(baseMsg.status),
									App.getAppContext(), baseMsg.message);
						}
					}
				}, throwable -> {
				});


	}

	/**
	 * Saves the settings keyed by the current uid, inserting when no row exists and updating
	 * otherwise.
	 */
	public void settingnInfoTask() {
		RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(baseMsg -> {
					if ("200".equals(baseMsg.status)) {
						SettingDao db = new SettingDao(this);
						db.open();
						SettingModel model = db.queryByUserId(AccountStore.getUid());
						if (model == null) {// 数据库不存在此userId
							db.insert(baseMsg.data);
						} else {
							db.update(baseMsg.data);
						}
						db.close();
					}
				}, throwable -> {
				});

	}

	/**
	 * The whole response, not only its data, is saved as JSON under "monsterList".
	 */
	public void userAdoptMonstersTask() {
		RetrofitHelper.getUserApi().getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(baseMsg -> {

					if ("200".equals(baseMsg.status)) {
						VdiskPreferences sp = new VdiskPreferences();
						Gson gson = new Gson();
						String value = gson.toJson(baseMsg);
						sp.putString("monsterList", value);
					}
				}, throwable -> {
				});

	}


	/**
	 * 延迟启动下一个activity
	 */
	private void startNextActivityDelay(final int type, long delayTime) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startNextActivity(type);
			}
		}, delayTime);
	}

	/**
	 * 启动下一个activity
	 */
	private void startNextActivity(int type) {
		if (state) {
			this.type = type;
		} else {
			Intent intent = new Intent();
			if (type == 1) {
				// 将app启动登录界面
				if (App.islanguage) {
					intent.setClass(this, InternationalLoginActivity.class);
				} else {
					intent.setClass(this, LoginActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type == 2) {
				StartIntentUtils.startHomeActivity(this);
			} else if (type == 3) {
				intent.setClass(this, LockActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type == 4) {
				StartIntentUtils.startHomeActivity(this);
			}
			finish();
		}
	}

	protected void showToast(String msg) {
		Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
	}


	/**
	 * Stores the server version in App.versionMode and posts a sticky UserVersionEvent when the
	 * server build is above the installed versionCode, so a subscriber that registers later still
	 * receives it; then it checks for a JS plugin update.
	 */
	@SuppressWarnings("unchecked")
	public void checkVersion2Task() {

		RetrofitHelper.getServiceApi().getServiceVersion()
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(baseMsg -> {
					if ("200".equals(baseMsg.status)) {
						App.versionMode = baseMsg.data;
						if (Integer.valueOf(baseMsg.data.app.build) > getVersion()) {
							EventBus.getDefault().postSticky(new UserVersionEvent(baseMsg.data));
						}
						//检查新的JS plugin
						HealthJsPresenter healthJsPresenter = new HealthJsPresenter();
						healthJsPresenter.checkForJsUpdate();
					}
				}, throwable -> {
				});

	}

	/**
	 * 获取当前版本号
	 */
	public int getVersion() {
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}


	/**
	 * Saves the config response as JSON, then turns each monster's image list into one model per
	 * image, with monster_id as its 1-based position; a monster with two URLs gives ids 1 and 2.
	 * Each image is downloaded, Base64-encoded and stored, replacing any row with the same name
	 * and id, and MonsterDialog.onBack runs on completion or on error.
	 */
	private void monsterConfigTask() {
		Observable<MonsterConfigImageModel> observable = RetrofitHelper.getServiceApi().getMonsterCofig().flatMap(baseMsg -> {
			List<MonsterConfigModel> list = baseMsg.data;
			Gson gson = new Gson();
			String value = gson.toJson(baseMsg);
			sp.putString("MonsterConfigModel", value);
			List<MonsterConfigImageModel> tmpList = new ArrayList<>();
			for (MonsterConfigModel e : list) {
				if (e.monster_imgs != null) {
					for (int i = 0; i < e.monster_imgs.size(); i++) {
						MonsterConfigImageModel m = new MonsterConfigImageModel();
						m.monster_name = e.monster;
						m.monster_id = (i + 1);
						m.monster_img_url = e.monster_imgs.get(i);
						tmpList.add(m);
					}
				}
			}
			return Observable.from(tmpList);
		});
		observable.flatMap(mm -> {
			mm.monster_img_byte = Base64.encodeBase64String(BaseImagePresenter.loadBytes(mm.monster_img_url));
			return Observable.just(mm);
		}).compose(AsyncSchedulers.asyncTransformer()).subscribe(new Observer<MonsterConfigImageModel>() {
			@Override
			public void onCompleted() {
				MonsterDialog.onBack();
			}

			@Override
			public void onError(Throwable e) {
				Log.i("subscribeOn", "onError = " + e.toString());
				MonsterDialog.onBack();
			}

			@Override
			public void onNext(MonsterConfigImageModel img) {
				MonsterConfigImageDao monsterConfigImageDao = new MonsterConfigImageDao(App.getAppContext());
				monsterConfigImageDao.open();
				MonsterConfigImageModel m = monsterConfigImageDao.findByNameAndId(img.monster_name, img.monster_id);
				if (m != null) {//数据表中已经存在
					monsterConfigImageDao.update(img);
				} else {
					monsterConfigImageDao.insert(img);
				}
				monsterConfigImageDao.close();
			}
		});
	}

	@Override
	public String getuMengPageName() {
		return "SplashActivity";
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		// Runs after UmActivity.finish, so this animation pair replaces the one set there.
		super.finish();
		App.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the ad page clears the deferral and replays the held route; on a normal
		// resume type is still -1 and nothing happens.
		state = false;
		if (type != -1) {
			startNextActivity(type);
		}
	}

}
