/*
 * Android Application subclass that sets up process-wide services at startup and holds static
 * state that screens read and write: the live-activity list, location fields, BLE manager, feature
 * flags and verification-code countdowns. onCreate first sets the static context, locale and
 * preferences, then runs some setups only in the main process (JS engine, account bridge, skins,
 * Fresco, location, display scaling) and the rest in every process (sharing, album, analytics,
 * push, chat). Countdowns work in three parts: startRegTimer starts a CountDownTimer per key that
 * writes the seconds left into cdTimerCountMap. A shared one-second Timer posts to cdTimerHandler.
 * The handler reads that map to update buttons on the registration and password screens. The
 * activity helpers treat mList as ordered oldest to newest, so they depend on addActivity and
 * removeActivity being called for each screen.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.squareup.leakcanary.LeakCanary;
import com.meituan.android.walle.WalleChannelReader;
import com.alsalor.misio.ChangePasswordActivity;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.NewPasswordActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.RegisterActivity;
import com.alsalor.misio.alinklot.AccountManageInteractive;
import com.alsalor.misio.alinklot.AlinkSdkInitializer;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.view.photo.util.LocalAlbumManager;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.VersionModel;
import com.alsalor.misio.presenter.HealthJsPresenter;
import com.alsalor.misio.presenter.JsExecutor;
import com.alsalor.misio.presenter.PushPresenter;
import com.alsalor.misio.service.HealthDataSynService;
import com.alsalor.misio.service.PeriodDataSynService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

public class App extends MultiDexApplication {

    public static final String TAG = "App";

    public static final String JS_SOURCE_NAME_LOC_JS_HEALTH = "JS_SOURCE_NAME_LOC_JS_HEALTH"; //assets:health.js
    public static final String JS_SOURCE_NAME_SER_JS_HEALTH = "JS_SOURCE_NAME_SER_JS_HEALTH";
    public static final String KEY_UM_ALIAS = "KEY_UM_ALIAS";
    public static final String META_KEY_UM_APPKEY = "UMENG_APPKEY";
    public static PushPresenter pushPresenter;
    /**
     * Read once when the class loads, so a later change of the default locale does not update this
     * value.
     */
    public static final String M_REGION_CACHE = Locale.getDefault().getCountry();
    private static App instance;
    private static Context context;
    public static final String DEFAULT_CHANNEL = "Official";

    public static final String ACTION_FIRST_WORKOUT = "ACTION_FIRST_WORKOUT";

    public static Timer cdTimer;
    public static TimerTask cdTimerTask;
    /**
     * Maps a countdown key (the phone number used) to its remaining whole seconds; a key is
     * present only while its countdown runs, and the handler treats absence as "button may be
     * pressed again".
     */
    public static Map<String, Long> cdTimerCountMap = new HashMap<String, Long>();
    /**
     * Holds one running CountDownTimer per key; its size is what startRegTimer checks to refuse
     * new countdowns.
     */
    public static Map<String, CountDownTimer> cdTimerMap = new HashMap<String, CountDownTimer>();

    public static String country = "";
    public static String province = "";
    public static String city = "";
    public static String address_code = "";

    /**
     * Runs once per shared-timer tick and re-derives every countdown button from the current phone
     * inputs and cdTimerCountMap, so typing a different number instantly shows that number's own
     * state.
     */
    public static Handler cdTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (RegisterActivity.telText != null) {
                String inputTel = RegisterActivity.telText.getText().toString();
                if (!TextUtils.isEmpty(inputTel)) {
                    // For example, if the map holds 42 for the typed number, the button is marked
                    // not clickable and, only when m_isCurrentPresssGetCode is set, shows "42s".
                    if (cdTimerCountMap.containsKey(inputTel)) {
                        if (RegisterActivity.getSecurityCodeBtn != null) {
                            RegisterActivity.m_bGetVerifyCodeClickAble = false;

                            if (RegisterActivity.m_isCurrentPresssGetCode)
                                RegisterActivity.getSecurityCodeBtn.setText(cdTimerCountMap.get(inputTel) + "s");
                        }
                    } else {
                        RegisterActivity.m_bGetVerifyCodeClickAble = true;
                        if (RegisterActivity.getSecurityCodeBtn != null) {
                            RegisterActivity.getSecurityCodeBtn.setText(context.getString(R.string.strid_account_register_obtain));
                            RegisterActivity.getSecurityCodeBtn.setBackgroundResource(R.drawable.sis_common_button_gray_short_normal);
                        }
                    }
                } else {
                    RegisterActivity.m_bGetVerifyCodeClickAble = true;
                    if (RegisterActivity.getSecurityCodeBtn != null) {
                        RegisterActivity.getSecurityCodeBtn.setText(context.getString(R.string.strid_account_register_obtain));
                        RegisterActivity.getSecurityCodeBtn.setBackgroundResource(R.drawable.sis_common_button_gray_short_normal);
                    }
                }
            }

            // The password-reset screen uses its stored phone rather than a text field. The
            // change-password button is driven by the same phone's count and is only updated when
            // the reset screen's button exists.
            if (!TextUtils.isEmpty(NewPasswordActivity.phone)) {
                if (NewPasswordActivity.btn_duanxin_security_code != null) {
                    if (cdTimerCountMap.containsKey(NewPasswordActivity.phone)) {
                        NewPasswordActivity.m_bGetVerifyCodeClickAble = false;
                        NewPasswordActivity.btn_duanxin_security_code.setText(cdTimerCountMap.get(NewPasswordActivity.phone) + "s");
                        if (ChangePasswordActivity.register_huoqu_btn != null) {
                            // isSend chooses between showing the shared countdown in a dimmed,
                            // disabled button and showing it enabled with its normal label.
                            if (ChangePasswordActivity.isSend) {
                                ChangePasswordActivity.register_huoqu_btn.setClickable(false);
                                ChangePasswordActivity.register_huoqu_btn.setEnabled(false);
                                // 控件透明度
                                ChangePasswordActivity.register_huoqu_btn.getBackground().setAlpha(100);
                                ChangePasswordActivity.register_huoqu_btn.setText(cdTimerCountMap.get(NewPasswordActivity.phone) + "s");
                            } else {
                                ChangePasswordActivity.register_huoqu_btn.setClickable(true);
                                ChangePasswordActivity.register_huoqu_btn.setEnabled(true);
                                ChangePasswordActivity.register_huoqu_btn.getBackground().setAlpha(255);
                                ChangePasswordActivity.register_huoqu_btn.setText(App.getAppContext().getResources().getString(R.string.strid_account_forgetPwd_auth_code));
                            }
                        }

                    } else {
                        NewPasswordActivity.m_bGetVerifyCodeClickAble = true;
                        NewPasswordActivity.btn_duanxin_security_code.setText(context.getString(R.string.strid_account_register_obtain));
                        NewPasswordActivity.btn_duanxin_security_code.setBackgroundResource(R.drawable.sis_common_button_gray_short_normal);
                        if (ChangePasswordActivity.register_huoqu_btn != null) {
                            ChangePasswordActivity.register_huoqu_btn.setClickable(true);
                            ChangePasswordActivity.register_huoqu_btn.setEnabled(true);
                            // 控件透明度
                            ChangePasswordActivity.register_huoqu_btn.getBackground().setAlpha(255);
                            ChangePasswordActivity.register_huoqu_btn.setText(App.getAppContext().getResources().getString(R.string.strid_account_forgetPwd_auth_code));
                        }
                    }
                }
            }
        }
    };

    /**
     * Created in onCreate, so it is null before that and in the leak-analyzer process.
     */
    public VdiskPreferences sp;
    /**
     * Created lazily by getProxy on first use.
     */
    private HttpProxyCacheServer proxy;

    public VdiskPreferences getSp() {
        return sp;
    }

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * Static so initBL can skip creating a second client; stopBDService sets it back to null,
     * which lets a later initBL build a new one.
     */
    public static LocationClient mLocationClient = null;
    public BDLocationListener myListener = new AppLocationListener();

    private BLEManagerClass mBLE = new BLEManagerClass();


    public List<Activity> getActivities() {
        return mList;
    }

    public BLEManagerClass getBLE() {
        return mBLE;
    }

    public static boolean islanguage() {
        return islanguage;
    }

    public static boolean isBleConnected() {
        return isBleCont;
    }

    public boolean isFirstOpenApp = false;

    public static boolean isFirstBatteryLowRemind = true;
    public static boolean isHwInfoUploaded = false;
    public static File hvFirmwareFile = null;

    public static boolean needReportScanOut = true;
    public static boolean isBleCont = false;//蓝牙是否连接
    public static boolean isEvent = false;//赛事是否登录
    public static Boolean isMenu = false;//目录加载
    public static boolean isLocking = false;
    public static boolean isOpenBleByHand = false;//蓝牙是否是手动开启
    public static boolean islanguage = false;//记录英文中文切换设置权限
    public static boolean isRelease = false;

    public Long versionDownloadId = null ;
    public Long versionHwDownId = null ;
    public static VersionModel versionMode;

    /**
     * Constructed with the Application object but only loaded with scripts by initJsExecutor,
     * which runs only in the main process.
     */
    private JsExecutor jsExecutor = new JsExecutor();

    public JsExecutor getJsExecutor() {
        return jsExecutor;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // LeakCanary's analyzer runs in its own process, which also creates this Application; returning
        // here skips every SDK setup there, so instance and context stay null in that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        context = getApplicationContext();
        // Applied before any other setup reads resources, so strings loaded during initialization
        // use the chosen locale.
        LocaleEnvironment.setEnglishLocale(context);
        // 渠道号统计
        String channelId = WalleChannelReader.getChannel(getApplicationContext());

        this.instance = this;
        sp = new VdiskPreferences();
        // Restores the saved language-switch setting; sp must exist first, hence the order after
        // its creation.
        islanguage = sp.getBoolean("islanguage", false);

        // Secondary processes have names containing ":", so these setups run only in the process
        // named after the package.
        if (isMainProcess(this)) {
            LeakCanary.install(this);
            initJsExecutor();
            initAlinkSDK();
            debugLog();
            initSkinLoader();
            initFresco();
            initBL();
            DisplayScaler.adjustDisplayDensity(this);
        }

        // These run in every process, including secondary ones where Fresco and the JS engine were
        // not set up.
        initShareSdk();
        initImageLoader(getApplicationContext());
        LocalAlbumManager.init(this);
        initUmeng(this, channelId);
        pushPresenter = new PushPresenter();
        pushPresenter.init2(this, channelId);
        // Initialized before the chat options because isHwHmsPushUsed is read from it just below.
        ChatSessionManager.getInstance().init(instance);

        // 推送设置：使用华为HMS推送时不启用FCM
        EMOptions options = new EMOptions();
        options.setFCMNumber(String.valueOf("YOUR_FCM_SENDER_ID"));
        options.setMipushConfig(String.valueOf("YOUR_MIPUSH_APP_ID"), String.valueOf("YOUR_MIPUSH_APP_KEY"));
        boolean hwpush = ChatSessionManager.getInstance().isHwHmsPushUsed();
        AppLogger.debug(TAG, "HWHMSPush:use:" + hwpush);
        // FCM is turned on only when HMS push is not in use, so the two push channels are not both
        // enabled.
        options.setUseFCM(hwpush ? false : true);
        EaseUI.getInstance().init(this, options);
        // Set up after EaseUI has been initialized with the options above.
        IMManager.getInstance().init(this);

    }

    /**
     * Lazy creation without locking; it relies on the instance existing, so calling it before
     * onCreate throws a NullPointerException.
     */
    public static HttpProxyCacheServer getProxy() {
        App app = App.getInstance();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    /**
     * Kept as one static object so each unregister call in getProxyUrl passes the very object
     * registered earlier; a new lambda per call would not match and listeners would pile up.
     */
    private static final CacheListener CACHE_LOG_LISTENER = App::logCacheEvent;

    /**
     * Returns the proxy's URL for the given remote URL, which callers hand to a player so the
     * media is cached as it streams.
     */
    public static String getProxyUrl(String url) {
        HttpProxyCacheServer proxy = App.getProxy();
        // One shared listener is kept per URL, so each playback of a URL logs its cache
        // progress.
        proxy.unregisterCacheListener(CACHE_LOG_LISTENER, url);
        proxy.registerCacheListener(CACHE_LOG_LISTENER, url);
        return proxy.getProxyUrl(url);
    }

    static void logCacheEvent(File file, String url, int percents) {
        AppLogger.debug(TAG, "file:" + file + ">>" + url + ">>" + percents);
    }

    /**
     * Skin files are looked up here by ThemeResourceLoader, so downloaded themes must be saved
     * under this folder.
     */
    public static File getThemesSavedDir() {
        return new File(getAppContext().getExternalCacheDir(), "themes/");
    }

    private void initFresco() {
        // Memory-trim callbacks are routed to trimMemoryCaches, which decides which trim types
        // clear caches.
        final MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimmableRegistry.registerMemoryTrimmable(App::trimMemoryCaches);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final ImagePipelineConfig frescoConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(getApplicationContext(), builder.build())
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setEncodedMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier((ActivityManager) getSystemService(ACTIVITY_SERVICE)))
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier((ActivityManager) getSystemService(ACTIVITY_SERVICE)))
                .build();

        // The big-image viewer is built on the same pipeline config, so it shares Fresco's caches
        // and settings.
        final FrescoImageLoader imageLoader = FrescoImageLoader.with(this, frescoConfig);
        BigImageViewer.initialize(imageLoader);
    }

    /**
     * Only the three low-memory trim types clear caches, matched by their suggested trim ratio;
     * any other type leaves the caches alone.
     */
    static void trimMemoryCaches(MemoryTrimType trimType) {
        final double ratio = trimType.getSuggestedTrimRatio();
        if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == ratio
                || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == ratio
                || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == ratio
                ) {
            // Exceptions are caught because onLowMemory calls this in every process, while Fresco
            // is initialized only in the main process.
            try {
                Fresco.getImagePipeline().clearMemoryCaches();
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initBL() {
        // Guard against building a second client; the listener must be registered and options set
        // before start so the first fix is delivered with those options.
        if (mLocationClient == null) {
            // 声明LocationClient类
            mLocationClient = new LocationClient(getApplicationContext());
            // 注册监听函数
            mLocationClient.registerLocationListener(myListener);
            // 配置定位SDK参数
            initLocation();
            // 开启定位
            mLocationClient.start();
        }
    }

    private void initSkinLoader() {
        // Registers the custom loader as a strategy and then reloads the last applied skin, if
        // any.
        SkinCompatManager.withoutActivity(this)
                .addStrategy(new ThemeResourceLoader())
                .loadSkin();
    }

    public static String getRegionCache() {
        return App.M_REGION_CACHE;
    }

    private void debugLog() {
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurProcessName(context);
        // A null name, when the current pid is not in the running list, counts as not main, so
        // main-only setup is skipped.
        return processName != null && !processName.contains(":");
    }

    public static class ThemeResourceLoader extends skin.support.load.SkinSDCardLoader {
        /**
         * The maximum int is used as this loader's type id so it cannot collide with the small ids
         * used by the library's built-in strategies.
         */
        public final static int MAX_TYPE_VALUE = Integer.MAX_VALUE;

        @Override
        public int getType() {
            return MAX_TYPE_VALUE;
        }

        @Override
        protected String getSkinPath(Context context, String skinName) {
            // For example, skinName "night" resolves to the "night" file inside the themes cache
            // folder.
            return new File(App.getThemesSavedDir(), skinName).getAbsolutePath();
        }

    }

    /**
     * Finds the current process by matching its pid in the running-process list; returns null when
     * no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    private void initUmeng(Context context, String channel) {
        try {
            // The analytics app key comes from the manifest meta-data entry named by
            // META_KEY_UM_APPKEY; only a missing package is caught here.
            String key = getPackageManager().
                    getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA).
                    metaData.
                    getString(META_KEY_UM_APPKEY);
            // An empty or null channel falls back to "Official", so builds without a channel still
            // report one.
            if (TextUtils.isEmpty(channel)) {
                channel = DEFAULT_CHANNEL;
            }
            MobclickAgent.setDebugMode(false);
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, key, channel));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned only in initAlinkSDK, so it stays null in secondary processes.
     */
    private static AccountManageInteractive accountManageInteractive = null;

    public static AccountManageInteractive getAMI() {
        return accountManageInteractive;
    }


    private void initAlinkSDK() {
        // Each callback reads the logged-in account at call time rather than caching it, so a
        // login switch is seen on the next call.
        accountManageInteractive = new AccountManageInteractive() {
            @Override
            public String getToken() {
                String token = AccountStore.getToken();// 获取当前已经登录用户的token
                AppLogger.debug("AccountManageInteractive", "getToken:" + token);
                return token;
            }

            @Override
            public String getUid() {
                String uid = "" + AccountStore.getUid();  // 获取当前已经登录用户的uid
                AppLogger.debug("AccountManageInteractive", "getUid:" + uid);
                return uid;
            }

            @Override
            public String getNickName() {
                // No stored user-name record yields an empty nickname rather than null.
                UserNameModel userNameModel = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
                String nickName = "";// 获取当前用户昵称
                if (userNameModel != null)
                    nickName = userNameModel.getNickname();
                AppLogger.debug("AccountManageInteractive", "getNickName:" + nickName);
                return nickName;
            }

            @Override
            public String getAvatar() {
                UserNameModel userNameModel = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
                String avatar = "";// 获取当前用户头像
                if (userNameModel != null)
                    avatar = userNameModel.getAvatar();
                AppLogger.debug("AccountManageInteractive", "getAvatar:" + avatar);
                return avatar;
            }
        };
        AlinkSdkInitializer.setInitialized(false);

        AlinkSdkInitializer.init(getAppContext(), accountManageInteractive);
    }

    public void initShareSdk() {
        ShareSDK.initSDK(this);
    }

    public void initJsExecutor() {
        try {
            AppLogger.debug(TAG, "④jsIntegration=>initJsExecutor:load-locjs:" );
            // Order matters: the engine is initialized, then the bundled health.js is evaluated
            // under the local source name, then the version is loaded, then the presenter loads
            // further scripts. A missing asset throws IOException and skips every later step.
            jsExecutor.init(this);
            // 加载本地assets中的health.js
            jsExecutor.evaluateReader(JS_SOURCE_NAME_LOC_JS_HEALTH, new InputStreamReader(getAssets().open("health.js")));
            jsExecutor.loadVersion();
            HealthJsPresenter presenter = new HealthJsPresenter();
            presenter.loadJs();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns null when a countdown starts or one is already running for the key. It returns the
     * "too frequent" message when more than five countdowns already run, so a seventh concurrent
     * key is refused.
     */
    public synchronized String startRegTimer(final String key, final int expires) {
        String msg = null;
        if (!cdTimerMap.containsKey(key)) {
            if (cdTimerMap.size() > 5) {
                msg = getString(R.string.strid_sidebar_settings_frequently);
            } else {
                // Ticks every second for expires seconds; with expires 60 the first tick reports
                // about 59999 ms, stored as 59 by integer division.
                CountDownTimer cdt = new CountDownTimer(expires * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Locks the Application object, the same monitor as this synchronized
                        // method, so map writes from ticks and from new countdowns do not
                        // interleave.
                        synchronized (App.this) {
                            cdTimerCountMap.put(key, millisUntilFinished / 1000);
                        }
                    }

                    @Override
                    public void onFinish() {
                        synchronized (App.this) {
                            cdTimerMap.remove(key);
                            cdTimerCountMap.remove(key);
                        }
                    }
                };
                cdt.start();
                // Seeded with the full value so the handler shows, for example, "60s" before the
                // first tick arrives.
                cdTimerCountMap.put(key, Long.valueOf(expires));
                cdTimerMap.put(key, cdt);
            }
            // A single daemon timer serves all keys. It is recreated here after it has cancelled
            // itself, and being a daemon it does not keep the process alive.
            if (cdTimer == null) {
                cdTimer = new Timer(true);
                cdTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The message is sent before the empty check, so the last run after every
                        // countdown ends still lets the handler restore the buttons.
                        cdTimerHandler.sendEmptyMessage(0);
                        synchronized (App.this) {
                            if (cdTimerCountMap.isEmpty()) {
                                cdTimerTask.cancel();
                                cdTimer.cancel();
                                cdTimer = null;
                                cdTimerTask = null;
                            }
                        }
                    }
                };
                // First run after one second, then once per second until the count map is empty.
                cdTimer.schedule(cdTimerTask, 1000, 1000);
            }
        }
        return msg;
    }

    /**
     * Builds JSON with "mac" and "device_id"; the id falls back from the telephony id to the MAC
     * address and then to ANDROID_ID. Any exception, such as a missing permission, yields null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Ordered by addActivity calls, oldest first, so the last element is treated as the top
     * screen; it is shared by all instances and is not synchronized.
     */
    private static final List<Activity> mList = new LinkedList<Activity>();

    public static synchronized Context getAppContext() {
        return context;
    }


    /**
     * finish only asks each activity to close; entries leave the list only when removeActivity is
     * called, and an exception mid-loop skips the remaining entries.
     */
    public void finishAllActivity() {
        try {
            for (Activity activity : mList) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit() {
        // Reset before shutting down so the next launch sees this flag as false.
        App.getInstance().getSp().putBoolean("KEY_SP_UMENG_ISFRIST_ENTER_HOME", false);
        // The connection is closed only when Bluetooth was opened by hand, but the BLE manager is
        // destroyed in either case.
        if (isOpenBleByHand) {
            getBLE().closeConnection();
        }
        getBLE().destroy();
        stopBDService();
        try {
            for (Activity activity : mList) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        }

    }

    /**
     * 停止定位服务
     */
    public void stopBDService() {
        // A client that exists but is not started is left in place, so the field stays non-null in
        // that case.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    public static List<Activity> getActivityList() {
        return mList;
    }

    /**
     * Compares class names, so any instance of the same class on top matches; an empty list gives
     * false.
     */
    public boolean isActivityTop(final Activity activity) {
        boolean flag = false;
        if (!mList.isEmpty()) {
            flag = mList
                    .get(mList.size() == 0 ? 0 : mList.size() - 1)
                    .getClass()
                    .getName()
                    .equals(activity.getClass().getName());
        }
        return flag;
    }

    /**
     * Returns the most recently added entry, or null when the list is empty.
     */
    public Activity getTopActivity() {
        if (!mList.isEmpty()) {
            return mList.get(mList.size() == 0 ? 0 : mList.size() - 1);
        }
        return null;
    }


    public void addActivity(Activity ac) {
        AppLogger.debug(TAG, "process-->addActivity:" + ac + ":" + this);
        mList.add(ac);
    }

    public void removeActivity(Activity ac) {
        AppLogger.debug(TAG, "process-->removeActivity:" + ac + ":" + this);
        mList.remove(ac);
    }

    /**
     * Matches the exact class, not subclasses, and finishes only the oldest matching instance.
     */
    public void finishActivity(Class<?> ac) {
        AppLogger.debug(TAG, "process-->finishActivity:" + ac + ":" + this);
        if (ac != null) {
            Activity activity = null;
            for (Activity ac2 : mList) {
                if (ac2.getClass().equals(ac)) {
                    activity = ac2;
                    break;
                }
            }
            if (activity != null) {
                finishActivity(activity);
            }
        }

    }


    /**
     * Walks from the oldest entry and finishes each one after the first HomeActivity. It stops
     * at once if the bottom entry is one of the prevent-finish classes. The last (top) entry is
     * never reached because the loop ends at size - 1.
     */
    public void finshAboveHome() {
        if (containHome()) {
            App app = App.getInstance();
            List<Activity> list = app.getActivityList();
            int size = list.size();
            boolean aboveHome = false;
            for (int i = 0; i < (size - 1); i++) {
                Activity activity = list.get(i);
                if (i == 0 && (BaseActivity.PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES.contains(activity.getClass()))) {
                    break;
                }
                // instanceof also matches subclasses of HomeActivity, while containHome requires
                // the exact class, so the two checks can disagree.
                if (activity instanceof HomeActivity) {
                    aboveHome = true;
                } else if (aboveHome) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * True only when an entry's class is exactly HomeActivity.
     */
    public static boolean containHome() {
        App app = App.getInstance();
        List<Activity> activityHomes = app.getActivityList();
        if (activityHomes != null) {
            for (Activity homeActivity : activityHomes) {
                if (homeActivity.getClass().equals(HomeActivity.class)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Finishes every entry but the last; with four entries, indices 0 to 2 are finished and the
     * top one stays. With zero or one entry nothing happens.
     */
    public void finshBelowTop() {
        App app = App.getInstance();
        List<Activity> list = app.getActivityList();
        int size = list.size();
        for (int i = 0; i < (size - 1); i++) {
            Activity activity = list.get(i);
            finishActivity(activity);
        }
    }

    /**
     * A null argument is ignored; the entry is not removed from mList here.
     */
    public void finishActivity(Activity ac) {
        AppLogger.debug(TAG, "process-->finishActivity:" + ac + ":" + this);
        if (ac != null) {
            ac.finish();
        }
    }


    /**
     * Uses exact class identity, so a subclass instance does not count.
     */
    public boolean hasActivity(Class ac) {
        App app = App.getInstance();
        boolean flag = false;
        List<Activity> list = app.getActivityList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getClass() == ac) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * Requires mLocationClient to be non-null already, which is why initBL creates the client
     * before calling this. Options set here apply when the client starts.
     */
    public void initLocation() {
        LocationClientOption option = new LocationClientOption();
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setCoorType("bd09ll");
        //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setScanSpan(0);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.setIgnoreKillProcess(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }


    /**
     * Returns "0.0.0" when lookup fails, including when the static context is still null before
     * onCreate, because every exception is caught.
     */
    public static String getVersionName() {
        String version = "0.0.0";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "0.0.0";
        }
        return version;
    }


    /**
     * Matches the package name exactly, so only the main process counts; ":"-suffixed processes
     * never match.
     */
    public static boolean isProcessRunning() {
        Context context = App.context;
        String processName = context.getPackageName();
        AppLogger.debug(TAG, "processName1:" + processName);
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(processName)) {
                AppLogger.debug(TAG, "[" + processName + "]:processName:" + processInfos.get(i).processName);
                return true;
            }
        }
        return false;
    }

    /**
     * Only IMPORTANCE_BACKGROUND counts as background; visible, service and other levels return
     * false, as does a missing process entry.
     */
    public static boolean isBackground() {
        Context context = App.getAppContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    public void startSynHealthDataService(ArrayList<RecordModel> list) {
        Intent intent = new Intent(getAppContext(), HealthDataSynService.class);
        // An ArrayList goes through the Serializable overload of putExtra, so the records are
        // serialized into the intent.
        intent.putExtra("KEY_EXTRA_SERVER_DATA", list);
        startService(intent);
    }

    public void startSynPeriodDataService() {
        Intent intent = new Intent(getAppContext(), PeriodDataSynService.class);
        startService(intent);
    }


    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersion() {
        int version = 0;
        try {
            version = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void initImageLoader(Context context) {
    }


    /**
     * Uses external cache storage when it is mounted and internal cache otherwise, creating the
     * folder if it is missing.
     */
    public String getCachePath() {
        File file;
        String sdPath = Environment.getExternalStorageState();
        if (sdPath.equals(Environment.MEDIA_MOUNTED)) {    //检测SD卡是否存在
            file = getExternalCacheDir();
        } else {
            file = getCacheDir();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    /**
     * Notifies in two ways: an EventBus HomeEvent for in-process subscribers and a
     * "notification_message" broadcast for receivers.
     */
    public void notifyHomeBadge() {
        HomeEvent event = HomeEvent.create(1, true);
        EventBus.getDefault().post(event);
        sendBroadcast(new Intent("notification_message"));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Mapped to a trim type that trimMemoryCaches handles, so a low-memory call always tries
        // to clear the image caches.
        trimMemoryCaches(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
    }

    /**
     * Index 0 is the width and index 1 the height, both in pixels from the current display
     * metrics.
     */
    public static int[] getWindowSize() {
        int[] size = new int[2];
        size[0] = getAppContext().getResources().getDisplayMetrics().widthPixels;
        size[1] = getAppContext().getResources().getDisplayMetrics().heightPixels;
        return size;
    }

    public static float getScreenRatio() {
        int w = getWindowSize()[0];
        int h = getWindowSize()[1];
        // Height over width; 1080 by 2340 gives about 2.17. A zero width returns 1.0 to avoid
        // dividing by zero.
        return (w != 0 ? 1.0f * h / w : 1.0f);
    }

    public static boolean isScreenLongRatio() {
        //>=2.0f

        return getScreenRatio() >= 2.0f;
    }

    public static int getWindowWidth() {
        return getAppContext().getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Swallows exceptions such as the IllegalArgumentException Android throws for a receiver that
     * is not registered, so double unregistering does not crash.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {

        try {
            AppLogger.debug(TAG, "unregisterReceiver:" + receiver);
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
