/*
 * Runs the app's main screen: a home content fragment with a sliding side menu, whose canvas
 * transforms scale both panes and fade parts of the home fragment as the menu opens. onCreate
 * wires broadcast receivers, a home-key watcher, the firmware-update presenter and its dialog
 * helper, EventBus and a foreground listener. It then starts background loads for period data, UI
 * themes, the skin list and the IM account. While started, a one-minute heartbeat fetches message
 * counts and server stats into preferences and re-checks whether the active theme's time window
 * still holds. onDestroy undoes what onCreate and onResume register, so additions to either need a
 * matching release there.
 */
package com.alsalor.misio;

import android.app.Dialog;
import android.app.DownloadManager;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.EaseUI;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.database.ThemeDao;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.im.dialog2.HeadsetPlugReceiver;
import com.alsalor.misio.im.config.IMConfigManager;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.match.data.QuickMatchDataCenter;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.VersionModel;
import com.alsalor.misio.model.v2.NV2HeartBeat;
import com.alsalor.misio.model.v2.NV2MatchingInfo;
import com.alsalor.misio.model.v2.NV2MessageCount;
import com.alsalor.misio.model.v2.NV2ThemeInfo;
import com.alsalor.misio.ncommunity.view.NCommunityFragment;
import com.alsalor.misio.ncommunity.view.NCommunityPlazaFragment;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.nskins.SkinListActivity;
import com.alsalor.misio.presenter.action.DfuAction;
import com.alsalor.misio.presenter.model.FirmwareUpgradeInfo;
import com.alsalor.misio.receiver.ExitReceiver;
import com.alsalor.misio.receiver.LogoutReceiver;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.BaseNavProcess;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.Foreground;
import com.alsalor.misio.util.HomeWatcher;
import com.alsalor.misio.util.HvUpdateDialogUtils;
import com.alsalor.misio.util.Md5Utils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.CalendarListview.CalendarUtils;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter;
import com.alsalor.misio.view.MonsterDialog;
import com.alsalor.misio.view.WaveView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

import skin.support.SkinCompatManager;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * Implements DfuAction so the DfuPresenter built in onCreate can drive the firmware dialogs below,
 * Foreground.Listener to pause and resume the wave animation, and HomeWatcher's listener to react
 * to the home key.
 */
public class HomeActivity extends SlidingFragmentActivity implements DfuAction, Foreground.Listener, HomeWatcher.OnHomePressedListener {

    /**
     * Package name a downloaded theme file must report before it is loaded; a mismatch in an
     * already-saved file deletes that file and restores the default skin.
     */
    public static final String SIS_THEMES_PACKAGE_NAME = "com.alsalor.plugin.skin";
    protected static final String TAG = HomeActivity.class.getSimpleName();
    protected String uMengPageName = "HomeActivity";
    /**
     * Set true in onResume and false in onPause; the heartbeat reads it so BLE is resumed only
     * while this screen is in front.
     */
    public boolean isShowing = false;

    public boolean isShowing() {
        return isShowing;
    }

    private HomeFragment mContent;
    private MenuFragment mMenuFragment;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;
    /**
     * One map reused for every menu-open analytics report; its single "类型" entry is overwritten
     * each time.
     */
    private Map<String, String> clickType = new HashMap<String, String>();
    private ExitReceiver mExitReceiver;
    private LogoutReceiver mLogoutReceiver;
    private BroadcastReceiver screenOffReceiver;
    private QuickMatchDataCenter quickMatchHelper = new QuickMatchDataCenter();
    private com.alsalor.misio.presenter.DfuPresenter mDfuPresenter;
    private HvUpdateDialogUtils mHvUpdateDialogUtils;

    public HomeFragment getContent() {
        return mContent;
    }

    private static Context sContext = null;
    /**
     * Guards the update download so the confirm button enqueues at most one download per activity
     * instance; nothing in this class sets it back to true.
     */
    private boolean isDown = true;
    /**
     * The update dialog; onVersion dismisses and replaces it, so at most one is shown.
     */
    private Dialog dialog;
    private boolean version_updating = true;
    /**
     * System DownloadManager fetched in onCreate and used to enqueue the update APK.
     */
    private DownloadManager manager;
    /**
     * Preference store into which handleHeartBeat writes server statistics as strings.
     */
    VdiskPreferences sp = new VdiskPreferences();
    HomeWatcher mHomeWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObserverMsgChange();
        App.getInstance().addActivity(this);
        setContentView(R.layout.main);
        com.alsalor.misio.util.DisplayUtil.setStatusBarTranslucent(this, false);

        // Without a menu_frame in the main layout, the menu layout goes behind the content and
        // sliding is enabled; with one, an empty view goes behind and sliding is disabled. The
        // touch mode chosen here is later overwritten by the unconditional
        // setTouchModeAbove(FULLSCREEN) further down.
        if (findViewById(R.id.menu_frame) == null) {
            setBehindContentView(R.layout.menu_frame);
            getSlidingMenu().setSlidingEnabled(true);
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            View v = new View(this);
            setBehindContentView(v);
            getSlidingMenu().setSlidingEnabled(false);
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }

        // Reuses the fragments stored by onSaveInstanceState under the same keys, so recreation
        // does not build a second pair of fragments.
        if (savedInstanceState != null) {
            mContent = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
            mMenuFragment = (MenuFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mMenu");
        }
        if (mContent == null) {
            mContent = new HomeFragment();
        }
        // replace rather than add, so whatever sits in content_frame is swapped for mContent,
        // which is tagged "mContent".
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent, "mContent").commit();
        if (mMenuFragment == null) {
            mMenuFragment = new MenuFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, mMenuFragment).commit();
        // The menu scrolls at a quarter of the content's speed, and fading is turned off even
        // though a fade degree is set.
        SlidingMenu sm = getSlidingMenu();
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeEnabled(false);
        sm.setBehindScrollScale(0.25f);
        sm.setFadeDegree(0.25f);
        sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {// 滑动菜单打开时
                clickType.put("类型", "划动切换到侧边栏");
                if (!App.isBleCont) {
                    com.alsalor.misio.util.UmengStats.reportFirstEnterMainUIBrowse(HomeActivity.this, clickType);
                }
                App.isMenu = true;
                if (!com.alsalor.misio.nmessage.callbacks.MessageCenterProvider.getFlag(61697)) {
                    com.alsalor.misio.nmessage.callbacks.MessageCenterProvider.setFlag(61697, true);
                    com.alsalor.misio.nmessage.callbacks.MessageCenterProvider.postUpdateEvent();
                }
            }
        });

        sm.setOnClosedListener(new SlidingMenu.OnClosedListener() {

            @Override
            public void onClosed() {
                App.isMenu = false;
            }
        });
        sm.setBackgroundColor(getResources().getColor(R.color.app_bgcolor));
        // Scales the menu from 0.75 when closed to 1.0 when fully open; at percentOpen 0.5 the
        // scale is 0.5 × 0.25 + 0.75 = 0.875. The pivot x sits half a width left of the canvas.
        sm.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            private int lastPercent;

            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                float scale = (float) (percentOpen * 0.25 + 0.75);
                canvas.scale(scale, scale, -canvas.getWidth() / 2, canvas.getHeight() / 2);
                // Alpha updates run only when the whole-number percent changes: 0.401 and 0.409
                // both give 40, so the second call skips them. At fully open the darkening layer
                // reaches 0.4 and the header and badge reach 0.
                if (lastPercent != (int) (percentOpen * 100)) {
                    mContent.mDarkenBg.setAlpha(0.4f * percentOpen);
                    mContent.mRlHeadView.setAlpha(1.0f - percentOpen);
                    mContent.tvMessageCenterCount.setAlpha(1.0f - percentOpen);
                }
                lastPercent = (int) (percentOpen * 100);
                // At 0 percent the give flag is reset; between 81 and 99 percent the give
                // animation starts once, guarded by isGiveVisi. A frame landing exactly on 100
                // does not start it.
                if (lastPercent == 0) {
                    mMenuFragment.setGiveVisi(false);
                } else if (lastPercent > 80 && lastPercent < 100) {
                    if (!mMenuFragment.isGiveVisi()) {
                        mMenuFragment.showGiveAnim();
                    }
                }
            }
        });

        // Shrinks the content from 1.0 to 0.75 as the menu opens, pivoting on the left edge at
        // mid-height; at percentOpen 0.4 the scale is 0.9.
        sm.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                float scale = (float) (1 - percentOpen * 0.25);
                canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
            }
        });

        // Both receivers are registered once here and unregistered in onDestroy.
        if (mLogoutReceiver == null) {
            mLogoutReceiver = new LogoutReceiver(this);
            IntentFilter loggedOutFilter = BroadcastActions.createLoggedOutFilter();
            registerReceiver(mLogoutReceiver, loggedOutFilter);
        }

        if (mExitReceiver == null) {
            mExitReceiver = new ExitReceiver(this);
            IntentFilter finishFilter = BroadcastActions.createFinishFilter();
            registerReceiver(mExitReceiver, finishFilter);
        }

        // Acts on any navigation request already pending when the activity is created, such as one
        // from a notification.
        processExtraData();
        mHomeWatcher = new HomeWatcher(this);

        mHomeWatcher.setOnHomePressedListener(this);
        mHomeWatcher.startWatch();

        // Screen off is treated like the user leaving (the same path as the home key) and pauses
        // BLE; screen on unpauses it. Screen on and off broadcasts reach only receivers registered
        // at runtime, which is why this one is registered here.
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    BaseActivity.userLeaveHint(HomeActivity.this);
                    App.getInstance().getBLE().setPaused(true);
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    App.getInstance().getBLE().setPaused(false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOffReceiver, filter);

        // The DFU listener registered here is unregistered in onDestroy; the presenter receives
        // this activity as its DfuAction.
        mHvUpdateDialogUtils = new HvUpdateDialogUtils(HomeActivity.this);
        mHvUpdateDialogUtils.registerDfuListener();
        mDfuPresenter = new com.alsalor.misio.presenter.DfuPresenter(this);

        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Requests the calendar and period data asynchronously; nothing here waits for it, and the
        // result and error go to the two action objects.
        RetrofitHelper.getHealthApi().calendarShowMore(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(HomeCreateResultAction.create(this), HomeCreateErrorAction.create());
        // Registering delivers any pending sticky UserVersionEvent to the sticky subscriber below;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // The binding is kept so onDestroy can detach this listener.
        listenerBinding = Foreground.get(getApplication()).addListener(this);
        loadUiThemes();//加载主题皮肤
        loadSkins();

        // If no user name is stored for the current uid, the user is logged out. Otherwise an
        // empty hxid registers a new IM account, a present one switches to it, and the IM
        // configuration is fetched in both cases.
        UserNameModel userNameModel = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
        if (userNameModel == null) {
            SettingsActivity.doLogout(this);
        } else {
            if (TextUtils.isEmpty(userNameModel.getHxid())) {
                IMManager.getInstance().registerAccount();
            } else {
                IMManager.getInstance().switchAccount(userNameModel.getHxid());
            }
            IMConfigManager.fetchImConfig();
        }
    }

    /**
     * Forwards a calendar response to the private actionHealthMode.
     */
    static void handleHealthResult(HomeActivity target, BaseMsg<HealthModel> msg) {
        target.actionHealthMode(msg);
    }

    static void logError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Builds, but does not start, the message-count request; the doOnNext side effect runs for
     * each response, and both the heartbeat and onResume subscribe to it.
     */
    public Observable<BaseMsg<NV2MessageCount>> getNotifyMessageObservable() {
        return
                RetrofitHelper.getNotificationApi()
                        .getMessageCount(AccountStore.getToken(), MiscUtils.getDeviceCode())
                        .compose(AsyncSchedulers.asyncTransformer())
                        .doOnNext(HomeNotifyMessageAction.create());
    }

    static void handleMessageCount(BaseMsg<NV2MessageCount> msg) {
        // Returns silently on a null message, a status other than "200" or null data. The count is
        // saved before the update event is posted, so listeners read the new value.
        AppLogger.debug(TAG, "heartBeat:\u2462");
        if (msg == null) {
            return;
        }
        if (!"200".equals(msg.status)) {
            return;
        }
        if (msg.data == null) {
            return;
        }
        com.alsalor.misio.nmessage.callbacks.MessageCenterProvider.saveCount(msg.data);
        com.alsalor.misio.nmessage.callbacks.MessageCenterProvider.postUpdateEvent();
    }

    private void loadSkins() {
        // Fetches the skin list; success and errors go to the two action objects.
        SkinListActivity.loadSkinList().subscribe(HomeLoadSkinsAction.create(), ThrowableReportAction.create());
    }

    static void handleSkinList(BaseMsg msg) {
        // Only a "200" status (case-insensitive) is used; the raw list is cached locally first,
        // then used to update the selected skin.
        if (msg != null && "200".equalsIgnoreCase(msg.status)) {
            SkinListActivity.cacheToLocal((List) msg.data);
            SkinListActivity.updateSelectedSkin((List) msg.data);
        }
    }

    public void restartHeartBeat() {
        // Cancels any running heartbeat first, so the call from each onStart leaves only one
        // timer.
        if (mHeartSubscription != null && !mHeartSubscription.isUnsubscribed()) {
            mHeartSubscription.unsubscribe();
            mHeartSubscription = null;
        }
        // The first tick fires after 200 ms, then every 60000 ms. Each tick does UI work, then a
        // message-count request, then a heartbeat-stats request per count response.
        mHeartSubscription = Observable.interval(200L, 60000L, TimeUnit.MILLISECONDS)
                .doOnNext(HomeHeartBeatAction.create(this))
                .flatMap(HomeHeartBeatMapFunc.create(this))
                .flatMap(HomeRestartHeartBeatFunc.getInstance())
                .subscribe(HomeRestartHeartBeatAction.create(this), HomeHeartBeatErrorAction.create());
    }

    static void onHeartBeatTick(HomeActivity target, Long aLong) {
        // interval emits on a background scheduler by default in RxJava 1, so the UI part is
        // posted to the main thread.
        target.runOnUiThread(HomeDeferredRunnable.create(target));
    }

    static void onHeartBeatUi(HomeActivity target) {
        AppLogger.debug(TAG, "heartBeat:\u2460");
        // Re-checks the theme's time window every tick, so a theme can switch within a minute of
        // its window opening or closing.
        target.restoreThemeIfNeed();
        // BLE is resumed only while the screen is showing; the timer keeps running after onStop
        // until onDestroy.
        if (target.isShowing()) {
            App.getInstance().getBLE().onResume();
        }
    }


    static Observable fetchNotifyMessages(HomeActivity target, Long aLong) {
        // A failed request ends as an empty stream, so that tick makes no heartbeat-stats request
        // and the outer timer keeps running.
        return target.getNotifyMessageObservable().onErrorResumeNext(Observable.<BaseMsg<NV2MessageCount>>empty());
    }

    /**
     * The message argument is not read; this runs once per message-count response, and its errors
     * also collapse to an empty stream.
     */
    static Observable fetchRefreshHeartBeat(BaseMsg<NV2MessageCount> msg) {
        return RetrofitHelper.getServiceApi()
                .getRefreshHeartBeat(MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .onErrorResumeNext(Observable.empty());
    }

    static void handleHeartBeat(HomeActivity target, BaseMsg<NV2HeartBeat> msg) {
        // Null message, null data and non-"200" status are each dropped before anything is
        // written.
        if (msg == null) {
            return;
        }
        if (msg.data == null) {
            return;
        }
        if (!"200".equals(msg.status)) {
            return;
        }
        NV2HeartBeat data = msg.data;
        // Numeric fields are stored as strings by concatenation: active_users 1200 is stored as
        // "1200".
        target.sp.putString("active_users", "" + data.active_users);
        target.sp.putString("total_favours", "" + data.total_favours);
        target.sp.putString("article_list_time", data.article_list_time);
        target.sp.putString("heart_average_score", "" + data.average_score);
        target.sp.putString("h_average_tightness", data.average_tightness);
        target.sp.putString("h_average_duration", data.average_duration);
        target.sp.putString("h_average_temperature", data.average_temperature);
        AppLogger.debug(TAG, "heartBeat:\u2461" + data.toString());
        // Posted after all preferences are written, so subscribers that read them see this tick's
        // values.
        EventBus.getDefault().post(new com.alsalor.misio.event.HeartBeatEvent(data));
    }

    /**
     * An error that reaches this handler ends the subscription, so ticks stop until the next
     * restartHeartBeat, which onStart calls.
     */
    static void ignoreHeartBeatError(Throwable throwable) {
    }

    private void loadUiThemes() {
        AppLogger.debug(TAG, "loadUiThemes->start");
        // The remote path keeps only successful non-null lists, writes them to the theme database,
        // then emits them.
        Observable<List<NV2ThemeInfo>> remote =
                RetrofitHelper.getServiceApi()
                        .getUIThemes()
                        .flatMap(HomeLoadThemesMapFunc.create())
                        .compose(AsyncSchedulers.asyncTransformer())
                        .doOnNext(HomeLoadThemesListAction.create());
        // The local path reads the last saved themes from the database when subscribed.
        Observable<List<NV2ThemeInfo>> local =
                Observable.fromCallable(HomeLoadThemesCallable.create());
        if (NetWorkUtil.isNetworkAvailable(this)) {
            // concat with first uses the local list only when the remote stream completes empty,
            // for example on a non-"200" status. A remote error is passed on by concat, so the
            // local list is not tried and the error action runs.
            Observable.concat(remote, local)
                    .first()
                    .subscribe(HomeLoadThemesResultAction.create(this), HomeLoadThemesErrorAction.create());
        } else {
            // Offline, only the database copy is used.
            local.subscribe(HomeLoadThemesCacheAction.create(this), HomeLoadThemesCacheErrorAction.create());
        }
        AppLogger.debug(TAG, "loadUiThemes->end");
    }

    static Observable filterThemeMsg(BaseMsg<List<NV2ThemeInfo>> msg) {
        // Turns a response into either one list or nothing, which is what lets concat fall through
        // to the local source.
        return (msg != null
                && "200".equals(msg.status)
                && msg.data != null) ? Observable.just(msg.data) : Observable.empty();
    }

    static void cacheRemoteThemes(List<NV2ThemeInfo> data) {
        // Saves only a non-null list; the log records which thread ran the save.
        if (data != null) {
            new ThemeDao().open().saveAll(data);
        }
        AppLogger.debug(TAG, "loadUiThemes->remote->" + data + ">" + Thread.currentThread().getName());
    }

    static List loadLocalThemes() throws Exception {
        return new ThemeDao().open().loadAll();
    }

    static void applyRemoteThemes(HomeActivity target, List<NV2ThemeInfo> nv2ThemeInfos) {
        // Keeps the full list for later heartbeat checks, picks the first theme whose window
        // covers now, and applies it; null applies the default skin.
        target.mUiThemeList = nv2ThemeInfos;
        target.mUiTheme = target.filterTheme(nv2ThemeInfos);
        target.changeTheme(target.mUiTheme);
    }

    static void logThemeError(Throwable throwable) {
        throwable.printStackTrace();
    }

    static void applyLocalThemes(HomeActivity target, List<NV2ThemeInfo> nv2ThemeInfos) {
        // Same steps as the remote case, used when the data comes only from the database.
        target.mUiThemeList = nv2ThemeInfos;
        target.mUiTheme = target.filterTheme(nv2ThemeInfos);
        target.changeTheme(target.mUiTheme);
    }

    static void logLocalThemeError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * 恢复主题，可能一上午覆盖了下午的时间
     */
    private void restoreThemeIfNeed() {
        // If the current theme's window has passed, a new theme is chosen from the list. If no
        // theme is set but a list exists, one is chosen too, which picks up a theme whose window
        // opened since the last check. changeTheme does not assign mUiTheme.
        if (mUiTheme != null && checkThemeExpire(mUiTheme)) {
            changeTheme(filterTheme(mUiThemeList));
        }

        if (mUiTheme == null && mUiThemeList != null && !mUiThemeList.isEmpty()) {
            changeTheme(filterTheme(mUiThemeList));
        }
    }

    /**
     * @return 返回当前可用的主题
     */
    private NV2ThemeInfo filterTheme(List<NV2ThemeInfo> list) {
        // Walks the list in order and returns the first theme whose window contains now; returns
        // null for a null or empty list or when every theme is outside its window.
        if (list != null && !list.isEmpty()) {
            for (NV2ThemeInfo info : list) {
                if (!checkThemeExpire(info)) {
                    return info;
                }
            }
        }
        return null;
    }

    private boolean checkThemeExpire(NV2ThemeInfo info) {
        // Returns true for null and for any time outside the open interval. With start 1000 and
        // end 2000: now 1500 gives false, while now 1000 or 2000 gives true.
        if (info != null) {
            // Seconds since the epoch, matching the int start and end times.
            long now = System.currentTimeMillis() / 1000;
            int start = info.getStart_time();
            int end = info.getEnd_time();
            if (start < now && end > now) {
                return false;
            }
        }
        return true;
    }

    /**
     * Theme last chosen by the loaders; restoreThemeIfNeed reads it each heartbeat.
     */
    private NV2ThemeInfo mUiTheme = null;
    /**
     * Full theme list from the last load, kept so later ticks can choose again without a network
     * call.
     */
    private List<NV2ThemeInfo> mUiThemeList = null;

    private void changeTheme(NV2ThemeInfo info) {
        AppLogger.debug(TAG, "loadUiThemes->changeTheme->start:" + info);
        // No valid theme, or unmounted external storage, means the default skin.
        if (info == null) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
            return;
        }
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
            AppLogger.error(TAG, "Sdcard not accessible!");
            return;
        }

        // The cache name joins the theme id, an MD5 of name plus URL, and the start time: theme 7
        // starting at 1500 becomes "7" + hex digest + "1500" + ".mptz". The same theme with a new
        // start time gets a new file. If hashing throws, the digest part is empty.
        String fileName = "";
        String themeId = info.getTheme() + "";

        String themeUrl = "";
        try {
            String name = info.getTheme_name();
            String url = info.getTheme_url();
            themeUrl = Md5Utils.md5(name + url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String startTimes = info.getStart_time() + "";
        fileName = themeId + themeUrl + startTimes + ".mptz";

        File dir = App.getThemesSavedDir();
        // Creates the themes directory the first time it is needed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File savedFile = new File(dir, fileName);
        // An existing file is trusted only if it reports the expected package. A mismatch, or a
        // failure to read it (packageName stays null), deletes the file and restores the default.
        if (savedFile.exists()) {
            AppLogger.debug(TAG, "loadUiThemes->changeTheme->savedFile:exists");
            //验证包名
            String packageName = null;
            try {
                packageName = SkinCompatManager.getInstance().getSkinPackageName(savedFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLogger.debug(TAG, "loadUiThemes->changeTheme->savedFile:exists:" + packageName);
            if (packageName != null && SIS_THEMES_PACKAGE_NAME.equals(packageName)) {
                SkinCompatManager.getInstance().loadSkin(fileName, Integer.MAX_VALUE);
            } else {
                savedFile.delete();
                SkinCompatManager.getInstance().restoreDefaultTheme();
            }
        } else {
            AppLogger.debug(TAG, "loadUiThemes->changeTheme->savedFile:not-exists");
            // A missing file is downloaded into the themes directory; progress, error and
            // completion are handled by the three callbacks.
            RxDownload.getInstance().download(info.getTheme_url(), fileName, dir.getAbsolutePath())
                    .compose(AsyncSchedulers.asyncTransformer())
                    .subscribe(HomeThemeStatusAction.create(),
                            HomeThemeErrorAction.create(savedFile),
                            HomeChangeThemeAction.create(savedFile, fileName));
        }
        AppLogger.debug(TAG, "loadUiThemes->changeTheme->end:");
    }

    static void logThemeDownloadStatus(DownloadStatus status) {
        // Logs only the download percentage.
        AppLogger.debug(TAG, "loadUiThemes->changeTheme->down-theme-status->" + status.getPercent());
    }

    static void onThemeDownloadError(File savedFile, Throwable throwable) {
        // A failed download's file is deleted, so the next attempt downloads again rather than
        // loading a partial file, and the default skin is restored.
        throwable.printStackTrace();
        savedFile.delete();
        SkinCompatManager.getInstance().restoreDefaultTheme();
        AppLogger.debug(TAG, "loadUiThemes->changeTheme->savedFile:error:" + throwable.getMessage());
    }

    static void onThemeDownloadComplete(File savedFile, String fileName) {
        String packageName = null;
        try {
            packageName = SkinCompatManager.getInstance().getSkinPackageName(savedFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.debug(TAG, "loadUiThemes->changeTheme->savedFile:complete:" + packageName);
        // A completed file is loaded only if its package matches. Otherwise it stays on disk with
        // the current skin unchanged, and the next changeTheme for that theme takes the
        // existing-file branch and deletes it.
        if (SIS_THEMES_PACKAGE_NAME.equals(packageName)) {
            SkinCompatManager.getInstance().loadSkin(fileName, Integer.MAX_VALUE);
        }
    }

    /**
     * The single live heartbeat subscription; restartHeartBeat and onDestroy release it.
     */
    private Subscription mHeartSubscription;


    private void actionHealthMode(BaseMsg<HealthModel> result) {
        // Saves the period only from a "200" response with data. The stored value is read back
        // either way, so a failed request still applies the cached period.
        if (result != null && "200".equals(result.status) && result.data != null)
            com.alsalor.misio.util.AccountStore.savePeriod(result.data);
        String result1 = com.alsalor.misio.util.AccountStore.readLastPeriod();
        // With no stored period, the calendar is marked not guided and the one-time period alarm
        // is cancelled.
        if (TextUtils.isEmpty(result1)) {
            App.getInstance().sp.putBoolean("KEY_SP_CALENDAR_ISGUIDED", false);
            com.alsalor.misio.util.AlarmUtils.cancelAlarm(0, "com.alsalor.misio.util.alarm.period.ONCE");
        } else {
            App.getInstance().sp.putBoolean("KEY_SP_CALENDAR_ISGUIDED", true);
            SimpleMonthAdapter.SelectedDays s = new SimpleMonthAdapter.SelectedDays<>();
            // The stored string holds two 8-character days back to back, first then last, so it
            // must be at least 16 characters long.
            s.setFirst(CalendarUtils.parseCalendarDay(result1.substring(0, 8)));
            s.setLast(CalendarUtils.parseCalendarDay(result1.substring(8, 16)));
            // The one-time alarm is scheduled unless the period-message preference, which defaults
            // to true, is turned off.
            if (App.getInstance().sp.getBoolean("KEY_SP_IS_MESSAGE_PERIOD_ENABLE", true))
                com.alsalor.misio.util.MenstrualUtils.scheduleOnceAlarm(App.getAppContext());
            else com.alsalor.misio.util.MenstrualUtils.cancelOnceAlarm(App.getAppContext());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final com.alsalor.misio.event.UserVersionEvent event) {
        // Sticky, so an event posted before this activity registered is still delivered. The check
        // waits 1000 ms on the main looper.
        if (event.version != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int mVersionCode = App.getVersion();
                    // A version code of 0 skips the check. The build string is parsed as an int:
                    // installed 41 with build "42" shows the dialog, while "41" does not. A
                    // non-numeric build makes Integer.valueOf throw before the sticky event is
                    // removed.
                    if (mVersionCode != 0 && Integer.valueOf(event.version.app.build).intValue() > mVersionCode) {
                        onVersion(event.version.app);
                    }
                    // Removing the sticky event stops it from being delivered again on a later
                    // registration.
                    EventBus.getDefault().removeStickyEvent(event);
                }
            }, 1000L);
        }
    }

    private void onVersion(final VersionModel.AppBean version) {
        // No dialog is built once the activity is finishing; an earlier dialog is dismissed so
        // only one is shown.
        if (!isFinishing()) {
            version_updating = false;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(this, R.style.MDialog);
            dialog.setContentView(R.layout.dialog);
            View versions = dialog.findViewById(R.id.rl_versions);
            View btnA = dialog.findViewById(R.id.rl_versions_btna);
            View btnB = dialog.findViewById(R.id.rl_versions_btnb);
            TextView tvSVerName = (TextView) dialog.findViewById(R.id.tvSvVerName);
            LinearLayout tvView = (LinearLayout) dialog.findViewById(R.id.versions_tv_view);
            // Fills in the version name, then one row per release-note line; a null list adds no
            // rows.
            tvSVerName.setText(String.format(getResources().getString(R.string.strid_common_upgrade_version), version.version));
            if (version.message_json != null) {
                for (String message : version.message_json) {
                    View contentView = View.inflate(HomeActivity.this, R.layout.versions_item, null);
                    TextView tv = (TextView) contentView.findViewById(R.id.tv);
                    tv.setText(message);
                    tvView.addView(contentView);
                }
            }
            versions.setVisibility(View.VISIBLE);
            // A required update hides the second button and makes the dialog non-cancellable, so
            // the confirm button is the only way out.
            if (version.require) {
                btnB.setVisibility(View.GONE);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            btnA.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The first tap builds the download. When Wi-Fi is connected it is limited to
                    // Wi-Fi; otherwise mobile or Wi-Fi may be used.
                    if (isDown) {
                        isDown = false;
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.url));
                        if (com.alsalor.misio.util.NetWorkUtil.isWifiConnected()) {
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                        } else {
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        }
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        request.setVisibleInDownloadsUi(true);
                        // The destination falls back in three steps: the app's external Downloads
                        // folder, then the public Downloads folder, then a "misio" folder at the
                        // root of external storage.
                        try {
                            request.setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, "MonsterPub.apk");
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MonsterPub.apk");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                File file = new File(Environment.getExternalStorageDirectory(), "misio");
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                request.setDestinationUri(Uri.fromFile(new File(file, "MonsterPub.apk")));
                            }
                        }
                        // Checks whether the system download provider is disabled in any of three
                        // ways; if so the user is sent to app settings instead of enqueueing.
                        int mine = getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                        if (mine == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || mine == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || mine == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                            ToastUtil.showToast(getString(R.string.strid_common_download_manager_disable_please_enable), App.getAppContext());
                            com.alsalor.misio.util.MiscUtils.openAppSettings(HomeActivity.this);
                        } else {
                            try {
                                // The download id is kept on the App instance; a SecurityException
                                // on enqueue shows the no-SD-card toast instead.
                                App.getInstance().versionDownloadId = manager.enqueue(request);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                com.alsalor.misio.util.ToastUtil.showToast(getString(R.string.strid_common_no_sdcard), App.getAppContext());
                            }
                        }
                    }
                    // The dialog closes on every tap; for a required update all activities are
                    // then finished.
                    dialog.dismiss();
                    if (version.require) {
                        App.getInstance().finishAllActivity();
                    }
                }
            });
            btnB.setOnClickListener(HomeVersionClickListener.create(this));
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Dismisses the current update dialog; it assumes the dialog exists.
     */
    static void dismissVersionDialog(HomeActivity target, View v) {
        target.dialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.alsalor.misio.event.MonsterInfoEvent event) {
        com.alsalor.misio.util.AppLogger.debug(TAG, "onMessageEvent-MonsterInfoEvent:" + event);
        mDfuPresenter.upgradeFirmware(new FirmwareUpgradeInfo(event.deviceAddress,
                event.deviceName,
                event.devicePid,
                event.deviceHardwareVersion,
                event.deviceFirmwareVersion));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the BLE manager, which made the request.
        App.getInstance().getBLE().onPermissionResult(requestCode, permissions, grantResults);
    }

    public void toCalendarUI() {
        startActivity(new Intent(this, CalendarActivity.class));
    }

    @Override
    protected void onStart() {
        // The lock check runs before super.onStart. The heartbeat restarts on every start, with
        // its first tick 200 ms later.
        BaseActivity.checkNeedLock(this);
        super.onStart();
        EaseUI.getInstance().pushActivity(this);
        restartHeartBeat();
    }

    @Override
    protected void onStop() {
        // Resets the give flag so the menu animation can play again next time.
        mMenuFragment.setGiveVisi(false);
        super.onStop();
        EaseUI.getInstance().popActivity(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only attached fragments are saved, under the keys that onCreate restores.
        if (mContent != null && mContent.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mContent", mContent);
        }
        if (mMenuFragment != null && mMenuFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mMenu", mMenuFragment);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest intent before any pending
        // navigation runs.
        setIntent(intent);
        processExtraData();
        AppLogger.debug(TAG, "onNewIntent");
    }

    public void processExtraData() {
        // Only the first matching branch runs. The article, calendar and health branches reset
        // their own holder's status to NONE so they act once.
        if (com.alsalor.misio.util.CommunityPushProcess.status == BaseNavProcess.Status.TO_ARTICLE_DETAIL) {
            com.alsalor.misio.util.CommunityPushProcess.PushNavigator.openArticleWithBackStack(this, com.alsalor.misio.util.CommunityPushProcess.status.getUrl());
            com.alsalor.misio.util.CommunityPushProcess.status = BaseNavProcess.Status.NONE;
        } else if (com.alsalor.misio.util.NotifyNavProcess.status == BaseNavProcess.Status.TO_CALENDAR) {
            toCalendarUI();
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        } else if (com.alsalor.misio.util.NotifyNavProcess.status == BaseNavProcess.Status.TO_HEALTH) {
            AppLogger.debug(TAG, "setCurrentItem:TO_HEALTH1");
            // Health navigation switches to page index 1 only when the pager has at least two
            // pages; the status is cleared whether or not the switch happened.
            if (mContent != null && mContent.getVPContainer() != null && mContent.getVPContainer().getAdapter() != null && mContent.getVPContainer().getAdapter().getCount() >= 2) {
                AppLogger.debug(TAG, "setCurrentItem:TO_HEALTH2");
                mContent.getVPContainer().setCurrentItem(1);
            }
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        } else if (com.alsalor.misio.util.CommunityPushProcess.status == BaseNavProcess.Status.TO_COMMUNITY_COMMENT) {//评论
            // The comment, reply, topic, message-list, shop and web branches each open the
            // matching page, then set NotifyNavProcess.status to NONE.
            com.alsalor.misio.util.CommunityPushProcess.PushNavigator.openCommentPage(this, com.alsalor.misio.util.CommunityPushProcess.status.getTopicId(),
                    com.alsalor.misio.util.CommunityPushProcess.status.getReplyId());
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        } else if (com.alsalor.misio.util.CommunityPushProcess.status == BaseNavProcess.Status.TO_COMMUNITY_REPLY) {//回复
            com.alsalor.misio.util.CommunityPushProcess.PushNavigator.openTopicPageFromList(this, com.alsalor.misio.util.CommunityPushProcess.status.getTopicId());
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        } else if (com.alsalor.misio.util.CommunityPushProcess.status == BaseNavProcess.Status.TO_COMMUNITY_TOPIC) {//话题
            com.alsalor.misio.util.CommunityPushProcess.PushNavigator.openTopicPage(this, com.alsalor.misio.util.CommunityPushProcess.status.getTopicId());
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        } else if (com.alsalor.misio.util.CommunityPushProcess.status == BaseNavProcess.Status.TO_COMMUNITY_MESSAGE_LIST) {//消息列表
            com.alsalor.misio.util.CommunityPushProcess.PushNavigator.openMessageListTab(this);
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        } else if (com.alsalor.misio.util.CommunityPushProcess.status == BaseNavProcess.Status.TO_GIFT_SHOP) {//商城
            com.alsalor.misio.util.CommunityPushProcess.PushNavigator.openSendWebView(this);
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        } else if (com.alsalor.misio.util.CommunityPushProcess.status == BaseNavProcess.Status.TO_ActiveActivity) {//资源web
            com.alsalor.misio.util.CommunityPushProcess.PushNavigator.openWebUrl(this, com.alsalor.misio.util.CommunityPushProcess.status.getTopicId());
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished, to load the match avatar cache.
        com.alsalor.misio.util.MatchAvatarCache.getInstance().load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isShowing turns true before BLE resumes, and the heartbeat relies on it.
        isShowing = true;
        if (this.mContent != null) {
            this.mContent.updateView();
        }
        // BLE is initialised and resumed on every resume, not only the first.
        App.getInstance().getBLE().initialize(this);
        App.getInstance().getBLE().onResume();
        MobclickAgent.onPageStart(uMengPageName);
        MobclickAgent.onResume(this);
        // Same health navigation as in processExtraData; here the main background's alpha is also
        // set to 0 after the switch.
        if (com.alsalor.misio.util.NotifyNavProcess.status == BaseNavProcess.Status.TO_HEALTH) {
            AppLogger.debug(TAG, "setCurrentItem:TO_HEALTH1");
            if (mContent != null && mContent.getVPContainer() != null && mContent.getVPContainer().getAdapter() != null && mContent.getVPContainer().getAdapter().getCount() >= 2) {
                AppLogger.debug(TAG, "setCurrentItem:TO_HEALTH2");
                mContent.getVPContainer().setCurrentItem(1);
                if (mContent != null && mContent.getMainBg() != null) {
                    mContent.getMainBg().getBackground().setAlpha(0);
                }
            }
            com.alsalor.misio.util.NotifyNavProcess.status = BaseNavProcess.Status.NONE;
        }
        // The response is handled by the doOnNext inside the observable; this subscriber ignores
        // it and dumps errors.
        getNotifyMessageObservable()
                .subscribe(HomeResumeMsgAction.create(), ThrowableDumpAction.create());

        // 上次注册的接收器先注销，避免重复注册
        if (headSetPlugReceiver != null) {
            // The receiver is not released in onPause, so it stays registered between resumes
            // until this point or onDestroy.
            unregisterReceiver(headSetPlugReceiver);
        }
        headSetPlugReceiver = new HeadsetPlugReceiver();//监听耳机广播
        IntentFilter intentFilter = new IntentFilter();
        // Covers both wired headset plugging and Bluetooth headset connection changes.
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headSetPlugReceiver, intentFilter);
    }

    static void ignoreResumeMsg(BaseMsg<NV2MessageCount> msg) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(uMengPageName);
        MobclickAgent.onPause(this);
        // BLE is paused here and isShowing cleared, so heartbeat ticks in the background do not
        // resume it.
        App.getInstance().getBLE().onPause();
        isShowing = false;
    }

    @Override
    public void finish() {
        // BLE is destroyed before the activity finishes; onDestroy destroys it again.
        App.getInstance().getBLE().destroy();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The release order mirrors setup. The home watcher is detached before it stops, and the
        // screen receiver is unregistered before super.onDestroy.
        App.getInstance().removeActivity(this);
        mHomeWatcher.setOnHomePressedListener(null);
        mHomeWatcher.stopWatch();
        this.unregisterReceiver(screenOffReceiver);
        // 友盟默认第一次进入首页模式提示
        App.getInstance().sp.putBoolean("KEY_SP_UMENG_ISFRIST_ENTER_HOME", false);
        super.onDestroy();
        // The rest runs after super.onDestroy: receivers, BLE, the DFU dialog and listener, the
        // presenter, EventBus, the heartbeat, the foreground binding and the headset receiver.
        this.unregisterReceiver(mLogoutReceiver);
        this.unregisterReceiver(mExitReceiver);
        App.getInstance().getBLE().destroy();
        if (mHvUpdateDialogUtils.isShowing()) {
            mHvUpdateDialogUtils.dismissDialog();
        }
        mHvUpdateDialogUtils.unregisterDfuListener();
        mDfuPresenter.cancel();
        EventBus.getDefault().unregister(this);
        if (mHeartSubscription != null && !mHeartSubscription.isUnsubscribed()) {
            mHeartSubscription.unsubscribe();
            mHeartSubscription = null;
        }
        listenerBinding.unbind();
        if (headSetPlugReceiver != null)
            unregisterReceiver(headSetPlugReceiver);
    }

    private NCommunityPlazaFragment findPlazaFragment() {
        // Walks content fragment, then community fragment, then its child list, returning null at
        // the first missing step; otherwise the first plaza fragment found.
        if (mContent == null) {
            return null;
        }
        NCommunityFragment communityFragment = mContent.getCommunityFragment();
        if (communityFragment == null) {
            return null;
        }
        List<Fragment> fragments = communityFragment.getFragments();
        if (fragments == null) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof NCommunityPlazaFragment) {
                return (NCommunityPlazaFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        // Back first closes an open plaza subscription panel. With the menu closed, two presses
        // within 2000 ms exit: a press at 10000 sets exitTime, 11500 exits, 12500 shows the toast
        // again. With the menu open the key is consumed and nothing happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            final NCommunityPlazaFragment plaza = findPlazaFragment();
            if (plaza != null && plaza.isSubsShow()) {
                plaza.hideSubs();
            } else {
                if (!App.isMenu) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ToastUtil.showToast(getString(R.string.strid_common_back_press_again_to_exit_app), HomeActivity.this);
                        exitTime = System.currentTimeMillis();
                    } else {
                        App.getInstance().exit();
                    }
                }
            }
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    public boolean isBleConnected() {
        // Returns true only when mContent exists and App.isBleCont is false. When App.isBleCont is
        // true it shows the connect-error dialog with code 1 and returns false.
        boolean connected = false;
        if (mContent != null) {
            if (App.isBleCont) {
                mContent.showConnectErrDialog(1);
            } else {
                connected = true;
            }
        }
        return connected;
    }

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onHomePressed() {
        // The home key takes the same path as screen-off: the leave hint is recorded and BLE is
        // paused.
        Log.d("lfd", "home->pressed");
        BaseActivity.userLeaveHint(HomeActivity.this);
        App.getInstance().getBLE().setPaused(true);
    }

    @Override
    public void onHomeLongPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so its login or share callbacks finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.alsalor.misio.event.StringFlagEvent event) {
        // Reads the device pid before any other check, on every event.
        App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);
        // While HomeFragment.getIsPosition() is true, App.isEvent alternates: an event that finds
        // it false sets it true and is dropped; the next one clears it and goes on. So only every
        // second event is handled.
        if (HomeFragment.getIsPosition()) {
            if (!App.isEvent) {
                App.isEvent = true;
                return;
            } else {
                App.isEvent = false;
            }
        }
        // With BLE connected and a true flag, the device address is checked against the account's
        // list; otherwise the device dialog is dismissed.
        if (App.isBleCont) {//蓝牙已经连接
            if (event.flag) {
                getMonsterDeviceMac();
            } else {
                dialogUtilsDismiss();
            }
        } else {
            dialogUtilsDismiss();
        }
    }

    public void getMonsterDeviceMac() {
        // Passes the BLE manager's current address to dispose.
        dispose(App.getInstance().getBLE().getDeviceAddress());
    }

    public void dispose(final String mac) {
        // An empty address triggers a MAC read and another attempt 500 ms later. A non-empty
        // address found among the stored monster list does nothing; one not found shows the device
        // dialog after 500 ms. A missing list or list data shows nothing.
        if (mac == null || "".equals(mac)) {//传过来的mac为空,就延迟0.5秒重新发蓝牙指令取mac值
            App.getInstance().getBLE().readHwInfo(GattUuids.macUuid);
            new Handler().postDelayed(HomeDisposeRunnable.create(this), 500);
        } else {//mac不在设备列表中时,延迟0.5秒显示弹窗
            BaseMsg monsterList = com.alsalor.misio.util.AccountStore.getMonsterList();
            if (monsterList != null && monsterList.data != null) {
                for (MonsterListBean bean : ((MonsterListModel) monsterList.data).list) {
                    if (mac.equals(bean.getMonster_id())) {
                        return;
                    }
                }
                new Handler().postDelayed(HomeReleaseRunnable.create(this), 500);
            }
        }
    }

    static void retryMonsterMac(HomeActivity target) {
        // Repeats the address lookup only while the activity is not finishing or destroyed.
        if (target.isAlive()) {
            target.getMonsterDeviceMac();
        }
    }

    static void showMonsterDialogLater(HomeActivity target) {
        // Shows the device dialog; dialogUtilsShow passes true for both flags.
        target.dialogUtilsShow();
    }

    public void dialogUtilsDismiss() {
        MonsterDialog.dismiss(this);
    }

    public void dialogUtilsShow() {
        MonsterDialog.showDialog(this, true, true);
    }

    /**
     * 升级固件
     */
    @Override
    public void openFindNewHVDialog(final FirmwareUpgradeInfo info) {
        // The screen stays on from the offer until the update ends in error, completion or the
        // fail dialog. The update button starts DFU with the same info.
        getWindow().getDecorView().setKeepScreenOn(true);
        mHvUpdateDialogUtils.showDialog(HvUpdateDialogUtils.HVDIALOG_TYPE.TYPE_HVDIALOG_FINDNEW, info);
        mHvUpdateDialogUtils.setUpdateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDfuPresenter.startDfu(info);
            }
        });
        mHvUpdateDialogUtils.setDfuProgressListener(new HvUpdateDialogUtils.DfuProgressListener() {
            @Override
            public void onError() {
                // After an error or completion, BLE is disconnected, a disconnect broadcast is
                // sent if it still reports connected, BLE is unpaused, and keep-screen-on is
                // cleared.
                App.getInstance().getBLE().disconnect();
                if (App.getInstance().getBLE().isConnected()) {
                    BroadcastActions.sendAction("com.alsalor.misio.ble.disconnect");
                }
                keepLocBleManagerNoResponseDurDfu(false);
                getWindow().getDecorView().setKeepScreenOn(false);
            }

            @Override
            public void onComplete() {
                App.getInstance().getBLE().disconnect();
                if (App.getInstance().getBLE().isConnected()) {
                    BroadcastActions.sendAction("com.alsalor.misio.ble.disconnect");
                }
                keepLocBleManagerNoResponseDurDfu(false);
                getWindow().getDecorView().setKeepScreenOn(false);
            }
        });
    }

    @Override
    public void switchHvDialogFailType() {
        // Shows the failure dialog, then runs the same BLE and screen cleanup as the DFU
        // listener's error path.
        mHvUpdateDialogUtils.showDialog(HvUpdateDialogUtils.HVDIALOG_TYPE.TYPE_HVDIALOG_FAIL);
        App.getInstance().getBLE().disconnect();
        if (App.getInstance().getBLE().isConnected()) {
            BroadcastActions.sendAction("com.alsalor.misio.ble.disconnect");
        }
        keepLocBleManagerNoResponseDurDfu(false);
        getWindow().getDecorView().setKeepScreenOn(false);
    }

    @Override
    public boolean isHvDialogShowing() {
        return mHvUpdateDialogUtils.isShowing();
    }

    @Override
    public boolean isAlive() {
        // True while the activity is neither finishing nor destroyed; isDestroyed needs API 17.
        return !isFinishing() && !isDestroyed();
    }


    @Override
    public void keepLocBleManagerNoResponseDurDfu(boolean keep) {
        // true pauses the BLE manager; false unpauses it.
        App.getInstance().getBLE().setPaused(keep);
        if (!keep) {
            App.getInstance().getBLE().setPaused(false);
        }
    }

    private Foreground.Binding listenerBinding;

    /**
     * 回到前台恢复动画
     */
    @Override
    public void onBecameForeground() {

        WaveView.resumeAnim(true);
    }

    /**
     * 到后台
     */
    @Override
    public void onBecameBackground() {

        WaveView.pauseAnim(true);
    }

    private void initObserverMsgChange() {
    }

    private void processMsgUpdate() {
        // Loads the message summary and passes it to updateMessageBadges; it runs on each
        // IndexEvent.
        com.alsalor.misio.nmessage.callbacks.MessageCenterProvider.loadSummary().subscribe(HomeProcessMsgUpdateAction.create(this), ThrowableLogAction.create());
    }

    static void updateMessageBadges(HomeActivity target, com.alsalor.misio.nmessage.callbacks.MessageCenterProvider.Summary todoSummary) {
        // Each fragment is updated on its own, so a missing one does not block the other.
        if (target.mMenuFragment != null) {
            target.mMenuFragment.updateMsg(todoSummary);
        }
        if (target.mContent != null) {
            target.mContent.updateBadge(todoSummary);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.alsalor.misio.event.IndexEvent event) {
        processMsgUpdate();
    }

    private QuickMatchDataCenter quickMatchManager = new QuickMatchDataCenter();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchStageChange(com.alsalor.misio.event.CountEvent event) {
        com.alsalor.misio.util.AppLogger.debug(TAG, "onMatchStageChange..." + event.count);
        if (event == null) {
            return;
        }
        // Negative counts are ignored. Only responses passing the validity filter update qmb.
        if (event.count < 0) {
            return;
        }
        quickMatchManager.getMatchInfo(event.count)
                .filter(HomeMatchStageMapFunc.create())
                .subscribe(HomeMatchStageChangeAction.create(this), ThrowableTraceAction.create());
    }

    static Boolean isMatchStageResponseValid(BaseMsg<NV2MatchingInfo> msg) {
        // Valid means non-null, a "200" status (case-insensitive) and non-null data.
        return msg != null && "200".equalsIgnoreCase(msg.status) && msg.data != null;
    }

    static void applyMatchStage(HomeActivity target, BaseMsg<NV2MatchingInfo> msg) {
        AppLogger.debug(TAG, "onMatchStageChange..." + target.qmb);
        // Without a qmb the response is dropped. reservation_count goes to mAppointmentCount,
        // hands_up_count to mDatingCount, prev_hands_up_count to mDatedCount.
        if (target.qmb != null) {
            target.qmb.mAppointmentCount = msg.data.getReservation_count();
            target.qmb.mDatingCount = msg.data.getHands_up_count();
            target.qmb.mDatedCount = msg.data.getPrev_hands_up_count();
        }
    }

    private QuickMatchBean qmb;

    public QuickMatchBean getQmb() {
        return qmb;
    }

    public void setQmb(QuickMatchBean qmb) {
        // With both present, configs and the three counts are copied into the existing object, so
        // holders of an earlier getQmb result see the change. Otherwise the field is replaced,
        // null included.
        if (qmb != null && this.qmb != null) {
            this.qmb.setMatchConfigs(qmb.getMatchConfigs());
            this.qmb.mAppointmentCount = qmb.mAppointmentCount;
            this.qmb.mDatingCount = qmb.mDatingCount;
            this.qmb.mDatedCount = qmb.mDatedCount;
        } else {
            this.qmb = qmb;
        }

        // The reservation alarm is started with the passed-in bean, even when it is null, not with
        // the merged field.
        QuickMatchBean.startReservationAlarm(qmb);
        AppLogger.debug(TAG, "setQmb...");
    }

    /**
     * Created anew on every onResume after the previous one is unregistered; released in
     * onDestroy.
     */
    private BroadcastReceiver headSetPlugReceiver;

}
