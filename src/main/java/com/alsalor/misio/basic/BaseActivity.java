/*
 * Base class for the app's activities. In onCreate each instance adds itself to App's activity
 * list and registers a logout receiver, an exit receiver and a screen-off receiver; onDestroy
 * removes it from the list and unregisters all three. A screen-off broadcast calls userLeaveHint,
 * which sets the shared static App.isLocking flag. While that flag is set, the next onStart runs
 * checkNeedLock, which opens LockActivity with type 2. Each setContentView override then runs
 * processImmer to adjust the status-bar area for the activity's class, and touch dispatch hides
 * the soft keyboard when a press lands outside the focused EditText.
 */
package com.alsalor.misio.basic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.hyphenate.easeui.EaseUI;
import com.alsalor.misio.ChangePasswordActivity;
import com.alsalor.misio.InternationalLoginActivity;
import com.alsalor.misio.LockActivity;
import com.alsalor.misio.LoginActivity;
import com.alsalor.misio.NewPasswordActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.RegisterActivity;
import com.alsalor.misio.UmActivity;
import com.alsalor.misio.community.NewPersionalProfileActivity;
import com.alsalor.misio.community.PhotoViewActivity;
import com.alsalor.misio.nplay.NPlayActivity;
import com.alsalor.misio.nremote.RemoteControlActivity;
import com.alsalor.misio.nworkout.NWorkoutActivity;
import com.alsalor.misio.receiver.ExitReceiver;
import com.alsalor.misio.receiver.LogoutReceiver;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有 Activity的基类
 */
public abstract class BaseActivity extends UmActivity {

    /**
     * Log tag used by finish and isShouldHideInput.
     */
    public static final String TAG = "BaseActivity";


    /**
     * Filled once by the static block below when the class loads. It is public, static and
     * mutable, so a change made anywhere applies to every activity.
     */
    public static List<Class> PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES = new ArrayList<>();


    static {
        PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES
                .add(NewPasswordActivity.class);
        PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES
                .add(ChangePasswordActivity.class);
        PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES
                .add(LoginActivity.class);
        PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES
                .add(LockActivity.class);
        PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES
                .add(RegisterActivity.class);
        PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES
                .add(InternationalLoginActivity.class);
        PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES
                .add(NWorkoutActivity.class);
        PREVENT_FINISH_OR_OVER_ACTIVITY_CLASSES
                .add(NPlayActivity.class);
    }

    /**
     * Same object as this activity, set in onCreate and null before that. showToast and the
     * screen-off registration both go through it.
     */
    public Context mContext;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());


    /**
     * Created in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver screenOffReceiver = null;

    //================监听部分==============
    private LogoutReceiver mLogoutReceiver;

    private ExitReceiver mExitReceiver;

    /**
     * 防重复点击进入的View的列表
     */
    public List<WeakReference<View>> mPreventClickViews = new ArrayList<>();

    /**
     * Starts as the runtime subclass's simple name, not "BaseActivity". setuMengPageName replaces
     * it.
     */
    private String uMengPageName = getClass().getSimpleName();

    Boolean isLock = false;

    /**
     * 防重复点击进入或者OnResume后
     *
     * @param view
     */
    protected void addPreventClickView(View view) {
        // Null is ignored. Otherwise the view is disabled at once and held only weakly, so the
        // list never keeps a discarded view alive. clearPreClicViews makes it clickable again.
        if (view != null) {
            view.setClickable(false);
            mPreventClickViews.add(new WeakReference<>(view));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the screen-off receiver is registered through mContext further down.
        mContext = this;
        App.getInstance().addActivity(this);

        // The fields are null on a fresh instance, so each receiver is created and registered once
        // per activity, matching the single unregister of each in onDestroy.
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
        if (screenOffReceiver == null) {
            final IntentFilter theFilter = new IntentFilter();
            /** System Defined Broadcast */
            theFilter.addAction(Intent.ACTION_SCREEN_OFF);

            // Each activity owns its own screen-off receiver, so one screen-off broadcast reaches
            // every created activity. Once App.isLocking is true, later userLeaveHint calls change
            // nothing.
            screenOffReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, final Intent intent) {
                    // 系统发出锁屏的广播Intent.ACTION_SCREEN_OFF
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        userLeaveHint(BaseActivity.this);
                    }
                }
            };
            this.mContext.registerReceiver(screenOffReceiver, theFilter);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // processImmer runs after super.setContentView so that getContentView can find the newly
        // set layout.
        super.setContentView(layoutResID);
        processImmer();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        processImmer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Re-enables each view added by addPreventClickView that is still alive and skips collected
     * ones. It then empties the list, so each view is restored at most once.
     */
    protected void clearPreClicViews() {
        if (mPreventClickViews != null) {
            for (WeakReference<View> v : mPreventClickViews) {
                if (v != null) {
                    View view = v.get();
                    if (view != null) {
                        view.setClickable(true);
                    }
                }
            }
            mPreventClickViews.clear();
        }
    }

    private void processImmer() {
        // Nothing is adjusted unless the static condition c.a holds. An activity outside
        // isExImmerActivity that has a content view takes the generic branch. The listed classes
        // get their own handling, and any other class with a null content view is left unchanged.
        if (com.jeremyfeinstein.slidingmenu.lib.c.a) {
            View contentView = getContentView(this);
            if (contentView == null || isExImmerActivity()) {
                if (this instanceof NewPersionalProfileActivity) {
                    View toolbarLayout = findViewById(R.id.toolbar_layout);
                    View toolbarInside = findViewById(R.id.toolbar);
                    View titleName = findViewById(R.id.title_name);
                    // Assumes toolbar, title_name and root_layout exist whenever toolbar_layout
                    // does. Example: with h = 72 and dpToPx giving 135 for 45 dp, title_name
                    // becomes 207 px tall with 72 px top padding, and root_layout gets -72 px top
                    // padding.
                    if (toolbarLayout != null) {
                        DisplayUtil.setStatusBarTranslucent(this, true);
                        DisplayUtil.applyImmersiveTop(this, toolbarLayout);
                        int h = com.alsalor.misio.util.DeviceUtils.getStatusBarHeight(this);
                        ViewGroup.LayoutParams params = toolbarInside.getLayoutParams();
                        // The top margin is only set when the toolbar's parent is a FrameLayout;
                        // any other parent keeps its margin.
                        if (params instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params).topMargin = h;
                            toolbarInside.setLayoutParams(params);
                        }
                        params = titleName.getLayoutParams();
                        params.height = (int) (DisplayUtil.dpToPx(getResources(), 45.0F) + h);
                        titleName.setLayoutParams(params);
                        titleName.setPadding(titleName.getPaddingLeft(), h, titleName.getPaddingRight(),
                                titleName.getPaddingBottom());
                        toolbarLayout.setPadding(toolbarLayout.getPaddingLeft(), h, toolbarLayout.getPaddingRight(),
                                toolbarLayout.getPaddingBottom());
                        findViewById(R.id.root_layout).setPadding(0, -h, 0, 0);
                    }
                } else if (contentView != null && this instanceof RemoteControlActivity) {
                    // This branch passes false, unlike the others. A RemoteControlActivity with no
                    // content view falls through to the login check, fails it, and gets nothing.
                    DisplayUtil.setStatusBarTranslucent(this, false);
                    DisplayUtil.applyImmersiveTop(this, contentView);
                } else if (this instanceof LoginActivity || this instanceof InternationalLoginActivity) {
                    // Login screens apply the immersive top to R.id.view rather than to the whole
                    // content view, and only when that view exists.
                    View titleBack = findViewById(R.id.view);
                    if (titleBack != null) {
                        DisplayUtil.setStatusBarTranslucent(this, true);
                        DisplayUtil.applyImmersiveTop(this, titleBack);
                    }
                }
            } else {
                // 设置沉浸式下边距
                DisplayUtil.setStatusBarTranslucent(this, true);
                DisplayUtil.applyImmersiveTop(this, contentView);
            }
            //相册全屏
            if (this instanceof PhotoViewActivity) {
                // PhotoViewActivity is listed in isExImmerActivity but matches none of the
                // branches above, so fullscreen is its only adjustment.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }
    }

    /**
     * 判断页面是否需要单独处理沉浸式标题
     *
     * @return
     */
    private boolean isExImmerActivity() {
        // Uses instanceof, so subclasses of these activities also skip the generic branch.
        // userLeaveHint and checkNeedLock, by contrast, compare exact classes.
        return this instanceof RemoteControlActivity ||
                this instanceof NewPersionalProfileActivity ||
                this instanceof LoginActivity ||
                this instanceof InternationalLoginActivity ||
                this instanceof PhotoViewActivity;
    }

    public static View getContentView(Activity ctx) {
        // Returns the first child of the window's android.R.id.content container, which is the
        // root given to setContentView. getChildAt returns null when nothing is set yet. The
        // container is expected to be a FrameLayout.
        return ((FrameLayout) ((ViewGroup) ctx.getWindow().getDecorView())
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    public void setuMengPageName(String uMengPageName) {
        this.uMengPageName = uMengPageName;
    }


    @Override
    protected void onStart() {
        // The lock check runs before super.onStart. The EaseUI push here is paired with the pop in
        // onStop.
        this.checkNeedLock(this);
        super.onStart();
        EaseUI.getInstance().pushActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(this);
    }

    //拦截 屏幕关闭-变成锁定状态
    public static void userLeaveHint(Activity mContext) {
        // Sets the lock flag only when three things hold: the flag is not already set, the exact
        // class is none of the six listed screens, and AccountStore has a non-empty value under
        // the current uid as a string. Subclasses of those screens are not excluded. Example: a
        // screen-off on LockActivity leaves isLocking false.
        if (!App.isLocking
                && !mContext.getClass().equals(NewPasswordActivity.class)
                && !mContext.getClass().equals(ChangePasswordActivity.class)
                && !mContext.getClass().equals(LoginActivity.class)
                && !mContext.getClass().equals(LockActivity.class)
                && !mContext.getClass().equals(RegisterActivity.class)
                && !mContext.getClass().equals(InternationalLoginActivity.class)
                && !TextUtils.isEmpty(AccountStore.getValue(String.valueOf(AccountStore.getUid())))
                ) {
            App.isLocking = true;
        }
    }

    // 已经启动,启动时检查是否需要启动 解锁页面
    public static void checkNeedLock(Activity mContext) {
        // Uses the same exclusions as userLeaveHint but requires isLocking to be true already. It
        // only reads the flag and never clears it.
        if (App.isLocking
                && !mContext.getClass().equals(NewPasswordActivity.class)
                && !mContext.getClass().equals(ChangePasswordActivity.class)
                && !mContext.getClass().equals(LoginActivity.class)
                && !mContext.getClass().equals(LockActivity.class)
                && !mContext.getClass().equals(RegisterActivity.class)
                && !mContext.getClass().equals(InternationalLoginActivity.class)
                && !TextUtils.isEmpty(AccountStore.getValue(String.valueOf(AccountStore.getUid())))
                ) {

            // When the top activity is already a type-2 LockActivity, no second one is started, so
            // repeated onStart calls while locked do not stack lock screens. A top LockActivity of
            // any other type still gets a type-2 one started.
            if ((App.getInstance().getTopActivity() instanceof LockActivity) && (((LockActivity) App.getInstance().getTopActivity()).getmType() == 2)) {
                //已经启动锁屏页面,直接进行密码验证的锁屏,不需要再多启动一个
            } else {
                //需要启动
                startLockActivity(mContext);
            }
        }
    }

    public static void startLockActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LockActivity.class);
        Bundle bundle = new Bundle();
        // Type 2 is the value checkNeedLock reads back through getmType. No new-task flag is
        // added, so callers here pass an Activity.
        bundle.putInt("type", 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        AppLogger.debug(TAG, "finish....");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeActivity(this);
        // Unregisters the three receivers from onCreate, each of which was registered exactly
        // once.
        this.unregisterReceiver(this.screenOffReceiver);
        this.unregisterReceiver(mLogoutReceiver);
        this.unregisterReceiver(mExitReceiver);
    }


    // ===============吐司部分
    protected void showToast(String msg) {
        // Uses mContext, so it only works after onCreate has run.
        ToastUtil.showToast(msg, mContext);
    }


    // ===================自动隐藏键部分


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked; moves and releases pass straight through. The event
        // always goes on to super, so hiding the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            // isShouldHideInput returns true only for a non-null EditText, so v is never null
            // here.
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏，
     *
     * @param v     输入键 View
     * @param event 手指按下事件
     * @return 是否该隐藏
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the event's X and Y with the EditText's window bounds using strict
        // inequalities. Example: at (100, 200) with size 300x50, a press at (150, 220) returns
        // false, while one at (100, 220) sits on the edge and returns true.
        if (v != null && v instanceof EditText) {
            int[] temLocation = {0, 0};
            v.getLocationInWindow(temLocation);
            int left = temLocation[0], top = temLocation[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。

                AppLogger.debug(TAG, "isShouldHideInput...in...edit");
                return false;
            } else {
                AppLogger.debug(TAG, "isShouldHideInput...not_in_and_ignore");
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上
        // 和用户用轨迹球选择其他的焦点
        AppLogger.debug(TAG, "isShouldHideInput...ignore");
        // A null focus or a focused view that is not an EditText never triggers hiding.
        return false;
    }

    /**
     * 隐藏输入键盘
     *
     * @param token 输入键盘 IBinder
     */
    protected void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS the keyboard stays up if it was shown with SHOW_FORCED. A null
            // token skips the call.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
