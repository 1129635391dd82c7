/*
 * Runs a guided tighten-and-relax and breathing workout screen as the passive view half of a
 * presenter contract. onCreate finds the views, builds every ObjectAnimator, creates an
 * NWorkoutPresenter and calls subscribe; from then on the presenter drives the screen through the
 * view methods (stage change, mask shrink and grow, inhale and exhale, state text, progress,
 * dialogs). Every animator is registered in mMapAnimSave, so pauseAnim and resumeAnim can save
 * each running animator's play time and restore it later. A connect broadcast starts a polling
 * loop that keeps requesting device info until it is ready. closeCurrentPage finishes the activity
 * and tells the presenter to unsubscribe and release itself.
 */
package com.alsalor.misio.nworkout;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.alsalor.misio.R;
import com.alsalor.misio.TendencyActivity;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.model.PerentResult;
import com.alsalor.misio.nworkout.adapter.KgeIntroVpAdapter;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DateUtils2;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ArcProgress;
import com.alsalor.misio.view.BlueView;
import com.alsalor.misio.view.LoadingDialogManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for every button and pager page, and as the contract view; the
 * presenter holds no views and only calls the methods below.
 */
public class NWorkoutActivity extends BaseActivity implements View.OnClickListener, NWorkoutContract.View {
    /**
     * *********************************************************************************************
     * Fields & Objects
     **********************************************************************************************/
    private Map<ObjectAnimator, Long> mMapAnimSave = new HashMap<>();
    /**
     * Set once in onCreate through setPresenter; every click and back press is forwarded to it, so
     * nothing that uses it may run before onCreate.
     */
    private NWorkoutContract.Presenter mPresenter;
    private KgeIntroVpAdapter mVpAdapter;
    /**
     * Built in initView from the connection and low-battery overlay views; its receivers are
     * released in onDestroy.
     */
    private BlueView ble;
    /**
     * 动画对象
     */
    // 进度椭圆遮罩动画
    private ObjectAnimator mAnimAlphaProgressMask, mAnimScaleProgressMaskX,
            mAnimScaleProgressMaskY, mAnimScaleProgressMaskReverseX, mAnimScaleProgressMaskReverseY;
    // 体温提示动画
    private ObjectAnimator mAnimAlphaTempTip, mAnimTransYTempTip;
    // 休息提示动画
    private ObjectAnimator mAnimScaleFrapArcX, mAnimScaleFrapArcY, mAnimScaleFrapInfoX,
            mAnimScaleFrapInfoY, mAnimAlphaFrapArc, mAnimAlphaFrapInfo, mAnimTransYsound;
    // 呼吸动画
    private ObjectAnimator mAnimAlphaBreathInfo, mAnimScaleBreathArcX, mAnimScaleBreathArcY
            , mAnimScaleBreathArcReverseX, mAnimScaleBreathArcReverseY,
            mAnimAlphaBreathTxtDisappear, mAnimAlphaBreathTxtShow;
    /**ViewPager页面切换时用来显示点的容器View**/
    private View mVgVpIndicator;

    /**
     * ViewPager当前页面切换时监听
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Pages 0 to 2 show the dot indicator with the drawable for that page, page 3 hides it,
        // and any other position leaves the indicator as it was.
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mVgVpIndicator.setVisibility(View.VISIBLE);
                    mVgVpIndicator.setBackground(getResources().getDrawable(R.drawable.sis_healthy_kegel_point1));
                    break;
                case 1:
                    mVgVpIndicator.setVisibility(View.VISIBLE);
                    mVgVpIndicator.setBackground(getResources().getDrawable(R.drawable.sis_healthy_kegel_point2));
                    break;
                case 2:
                    mVgVpIndicator.setVisibility(View.VISIBLE);
                    mVgVpIndicator.setBackground(getResources().getDrawable(R.drawable.sis_healthy_kegel_point3));
                    break;
                case 3:
                    // The last page has no dot drawable; the indicator is hidden instead.
                    mVgVpIndicator.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // Unused scroll callback; only the selected page changes the indicator.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    /**
     * 控件对象 *
     */
    private ImageView mIvSoundSwitch, mIvSoundSwitchDisable;
    /** 开关声音的按钮动画 **/
    private AnimationDrawable mDrawSoundSwitch;
    private ArcProgress mArcProgressPress;
    private Button mBtnKgePlay;
    private ViewPager mVpKgeIntro;
    private View mVBack, mVgBreathContainer, mVgArcContainer, mVgFrapContainer, mVgFrapArcContainer,
            mVgSoundContainer, mVFrapArcBg, mViewArcBreath, mBtnShowIntro, mFrView,
            mFlGray, mFlGrayTop, mTvKgePromptBtnPauseTip, mBtnVpClose, mViewKgeThermometerTip, mLLPlayPrompt;
    private TextView mTvRemainTime, mTvRemainTimes, mTvPressValue, mTvWorkoutProcessState,
            mTvBreathState, mTvNavTemp;
    private ViewGroup mVGContainerKgeIntro;
    private Dialog mDialogNoneConnecting, mDialogYdFinished;
    private View mVBaseBle, mVConnectDialog, mVLowPowerDialog, mViewProgressMask;

    /**
     * *********************************************************************************************
     * BroadcastReceiver
     **********************************************************************************************/
    BroadcastReceiver bleStateReceiver = new BroadcastReceiver() {

        // Registered for both the connect and disconnect actions, but only connect does anything
        // here.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.alsalor.misio.ble.connect")) {
                // Waits one second after the connect broadcast before the first device-info check.
                handlerReadPid.postDelayed(runReadPid, 1000);
            }
        }
    };
    /**
     * Created on the thread that builds the activity, so runReadPid runs on the UI thread;
     * onDestroy sets it to null, which is why the runnable checks it.
     */
    Handler handlerReadPid = new Handler();
    /**
     * Polls every 200 ms: each check where device info is not ready and the connection flag is set
     * requests it again. For example, if info becomes ready on the third check, two reads are sent
     * and polling ends about 1.4 s after the broadcast.
     */
    Runnable runReadPid = new Runnable() {

        @Override
        public void run() {
            // Stops when the info is ready, or when App.isBleCont is false, so a disconnect also
            // ends the loop.
            if (App.getInstance().getBLE().dataManager.deviceInfo.isReady() || !App.isBleCont) {
                AppLogger.debug("BaseActivity", "runReadPid:"
                        + App.getInstance().getBLE().getPid());
                // Removes any other queued copy of this runnable, for example one left by a second
                // connect broadcast.
                if (handlerReadPid != null)
                    handlerReadPid.removeCallbacks(this);
            } else {
                AppLogger.debug("BaseActivity", "runReadPid:empty");
                // Asks for the device info again before scheduling the next check.
                App.getInstance().getBLE().dataManager.deviceInfo.readEmptyDeviceInfo();
                // The handler field is cleared in onDestroy, so the next check is scheduled only
                // while it still exists.
                if (handlerReadPid != null)
                    handlerReadPid.postDelayed(this, 200);
            }
        }
    };

    /**
     * Order matters: views must exist before the animators that target them, and both must exist
     * before subscribe lets the presenter call into the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //友盟统计
        UmengStats.reportClickUseHardware(mContext);
        //初始化View
        initView();
        //初始化动画
        initAnimation();
        //设置屏幕保持高亮,不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置Presenter并让其执行初始化工作
        setPresenter(new NWorkoutPresenter(this, this));
        // From here on the presenter may call any view method.
        mPresenter.subscribe();
        //注册广播接收者
        IntentFilter intent = new IntentFilter();
        // The receiver is removed again in onDestroy; registering it twice without that would
        // leak.
        intent.addAction("com.alsalor.misio.ble.connect");
        intent.addAction("com.alsalor.misio.ble.disconnect");
        registerReceiver(bleStateReceiver, intent);
    }

    /**
     * Only stores the reference; onCreate calls it before subscribe.
     */
    @Override
    public void setPresenter(NWorkoutContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * *********************************************************************************************
     * Basic View Methods
     **********************************************************************************************/
    private void initView() {
        // Must run before any findViewById below, which would otherwise return null.
        setContentView(R.layout.n_activity_workout);
        mTvNavTemp = (TextView) findViewById(R.id.tvNavTemp);
        // Hidden at start, and updateTemp does not change it.
        mTvNavTemp.setVisibility(View.INVISIBLE);
        mViewKgeThermometerTip = findViewById(R.id.tvThermometerTip);
        mViewProgressMask = findViewById(R.id.vProgressMask);
        mViewArcBreath = findViewById(R.id.vArcBreath);
        mTvBreathState = (TextView) findViewById(R.id.tvBreathTrainState);
        mVgBreathContainer = findViewById(R.id.rlBreathContainer);
        mVgArcContainer = findViewById(R.id.rlArcContainer);
        mVgFrapContainer = findViewById(R.id.rlProgressFrapContainer);
        mVgFrapArcContainer = findViewById(R.id.rlFrapProgressArc);
        mVgSoundContainer = findViewById(R.id.rlSoundContainer);
        mVFrapArcBg = findViewById(R.id.workout_progress_bg);
        mBtnVpClose = findViewById(R.id.viewpager_btn);
        mVBack = findViewById(R.id.btn_back);
        mTvRemainTime = (TextView) findViewById(R.id.time_left);
        mTvRemainTimes = (TextView) findViewById(R.id.times_left);
        mTvPressValue = (TextView) findViewById(R.id.pressure_value);
        mTvWorkoutProcessState = (TextView) findViewById(R.id.pressure_value_state);
        mArcProgressPress = (ArcProgress) findViewById(R.id.workout_progress);
        mBtnShowIntro = findViewById(R.id.ll_bottom);
        mVpKgeIntro = (ViewPager) findViewById(R.id.viewPager);
        mIvSoundSwitch = (ImageView) findViewById(R.id.cbSoundSwitch);
        mIvSoundSwitchDisable = (ImageView) findViewById(R.id.cbSoundSwitch_no);
        // The cast requires the cbSoundSwitch background to be a frame animation drawable; any
        // other drawable throws here.
        mDrawSoundSwitch = (AnimationDrawable) mIvSoundSwitch.getBackground();
        mVGContainerKgeIntro = (ViewGroup) findViewById(R.id.fl_frame);
        mBtnKgePlay = (Button) findViewById(R.id.btn_kegel_play);
        mFrView = findViewById(R.id.fr_view);
        mFlGray = findViewById(R.id.fl_grey);
        mFlGrayTop = findViewById(R.id.fl_grey2);
        mTvKgePromptBtnPauseTip = findViewById(R.id.tvKgePausePromptBtnTip);
        mLLPlayPrompt = findViewById(R.id.llPausePrompt);
        mVgVpIndicator = findViewById(R.id.mViewGroup);

        //设置简介弹出框内容的ViewPager
        mVpAdapter = new KgeIntroVpAdapter(this);
        // The pager fills the intro overlay; the page listener keeps the dot indicator in step.
        mVpKgeIntro.setAdapter(mVpAdapter);
        // The listener is not called for the first page on attach, so the indicator keeps its
        // layout state until the first page change.
        mVpKgeIntro.setOnPageChangeListener(mOnPageChangeListener);
        mVConnectDialog = findViewById(R.id.connected_dialog);
        mVLowPowerDialog = findViewById(R.id.low_battery_dialog);
        mVBaseBle = findViewById(R.id.base_ble);
        //设置蓝牙连接提示动画
        ble = new BlueView(this, mVBaseBle, mVConnectDialog, mVLowPowerDialog, 1);
        //设置OnClick
        mVpAdapter.setOnClickListener(this);
        mIvSoundSwitch.setOnClickListener(this);
        mIvSoundSwitchDisable.setOnClickListener(this);
        mBtnShowIntro.setOnClickListener(this);
        mBtnKgePlay.setOnClickListener(this);
        mVBack.setOnClickListener(this);
        mBtnVpClose.setOnClickListener(this);
        //阻止点击拦截父层的View
        mVGContainerKgeIntro.setClickable(true);

    }

    /**
     * Forwards the lifecycle to the shared connection object; onPause below is its counterpart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().getBLE().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called after super.onPause so the base class runs first, as in onResume.
        App.getInstance().getBLE().onPause();
    }

    /**
     * Creates each animator once; most start methods reset target, values, duration and
     * interpolator before each start, so the ranges given here are only starting values. The two
     * Frap arc scale animators target mViewArcBreath, while the Frap info scale and alpha
     * animators target the frap container views.
     */
    void initAnimation() {
        // 光圈
        //光圈渐显
        mAnimAlphaProgressMask = ObjectAnimator.ofFloat(mViewProgressMask, "alpha", 0, 1);
        // The mask fade-in is the only animator here with a duration set at creation; the others
        // get theirs when started.
        mAnimAlphaProgressMask.setDuration(AnimDimens.ANIM_DURATION_MS);
        //光圈的缩放,分成正缩放和反缩放
        mAnimScaleProgressMaskX = ObjectAnimator.ofFloat(mViewProgressMask, "scaleX",
                0, AnimDimens.MASK_SCALE_SMALL);
        mAnimScaleProgressMaskY = ObjectAnimator.ofFloat(mViewProgressMask, "scaleY",
                0, AnimDimens.MASK_SCALE_SMALL);
        mAnimScaleProgressMaskReverseX = ObjectAnimator.ofFloat(mViewProgressMask, "scaleX",
                AnimDimens.MASK_SCALE_SMALL, 0);
        mAnimScaleProgressMaskReverseY = ObjectAnimator.ofFloat(mViewProgressMask, "scaleY",
                AnimDimens.MASK_SCALE_SMALL, 0);

        // 温度提示
        mAnimAlphaTempTip = ObjectAnimator.ofFloat(mViewKgeThermometerTip, "alpha", 0, 1);
        mAnimTransYTempTip = ObjectAnimator.ofFloat(mViewKgeThermometerTip, "translationY",
                0, AnimDimens.TEMP_TIP_OFFSET_DP);
        // Shrinks the breathing arc from 1 to 0.8, the scale at which startInhaleAnim picks it up
        // on its first call.
        mAnimScaleFrapArcX = ObjectAnimator.ofFloat(mViewArcBreath, "scaleX",
                1, AnimDimens.FRAP_SCALE_MIN);
        mAnimScaleFrapArcY = ObjectAnimator.ofFloat(mViewArcBreath, "scaleY",
                1, AnimDimens.FRAP_SCALE_MIN);
        mAnimScaleFrapInfoX = ObjectAnimator.ofFloat(mVgFrapContainer, "scaleX",
                1, AnimDimens.FRAP_SCALE_MIN);
        mAnimScaleFrapInfoY = ObjectAnimator.ofFloat(mVgFrapContainer, "scaleY",
                1, AnimDimens.FRAP_SCALE_MIN);
        mAnimAlphaFrapArc = ObjectAnimator.ofFloat(mVgFrapArcContainer, "alpha", 1, 0);
        mAnimAlphaFrapInfo = ObjectAnimator.ofFloat(mVgFrapContainer, "alpha", 1, 0);
        // 声音开关动画
        mAnimTransYsound = ObjectAnimator.ofFloat(mVgSoundContainer, "translationY",
                0, AnimDimens.SOUND_OFFSET_DP);
        // 呼吸动画
        mAnimAlphaBreathInfo = ObjectAnimator.ofFloat(mVgBreathContainer, "alpha", 0, 1);
        mAnimScaleBreathArcX = ObjectAnimator.ofFloat(mViewArcBreath, "scaleX",
                AnimDimens.BREATH_SCALE_MIN, AnimDimens.BREATH_SCALE_MAX);
        mAnimScaleBreathArcY = ObjectAnimator.ofFloat(mViewArcBreath, "scaleY",
                AnimDimens.BREATH_SCALE_MIN, AnimDimens.BREATH_SCALE_MAX);
        mAnimScaleBreathArcReverseX = ObjectAnimator.ofFloat(mViewArcBreath, "scaleX",
                AnimDimens.BREATH_SCALE_MAX, AnimDimens.BREATH_SCALE_MIN);
        mAnimScaleBreathArcReverseY = ObjectAnimator.ofFloat(mViewArcBreath, "scaleY",
                AnimDimens.BREATH_SCALE_MAX, AnimDimens.BREATH_SCALE_MIN);
        mAnimAlphaBreathTxtDisappear = ObjectAnimator.ofFloat(mTvBreathState, "alpha", 1, 0);
        mAnimAlphaBreathTxtShow = ObjectAnimator.ofFloat(mTvBreathState, "alpha", 0, 1);


        // Every animator must have an entry here, with -1 meaning no saved play time; an animator
        // left out would not be paused or resumed.
        mMapAnimSave.put(mAnimAlphaProgressMask, -1L);
        mMapAnimSave.put(mAnimScaleProgressMaskX, -1L);
        mMapAnimSave.put(mAnimScaleProgressMaskY, -1L);
        mMapAnimSave.put(mAnimScaleProgressMaskReverseX, -1L);
        mMapAnimSave.put(mAnimScaleProgressMaskReverseY, -1L);
        mMapAnimSave.put(mAnimAlphaTempTip, -1L);
        mMapAnimSave.put(mAnimTransYTempTip, -1L);
        mMapAnimSave.put(mAnimScaleFrapArcX, -1L);
        mMapAnimSave.put(mAnimScaleFrapArcY, -1L);
        mMapAnimSave.put(mAnimScaleFrapInfoX, -1L);
        mMapAnimSave.put(mAnimScaleFrapInfoY, -1L);
        mMapAnimSave.put(mAnimAlphaFrapArc, -1L);
        mMapAnimSave.put(mAnimAlphaFrapInfo, -1L);
        mMapAnimSave.put(mAnimTransYsound, -1L);
        mMapAnimSave.put(mAnimAlphaBreathInfo, -1L);
        mMapAnimSave.put(mAnimScaleBreathArcX, -1L);
        mMapAnimSave.put(mAnimScaleBreathArcY, -1L);
        mMapAnimSave.put(mAnimScaleBreathArcReverseX, -1L);
        mMapAnimSave.put(mAnimScaleBreathArcReverseY, -1L);
        mMapAnimSave.put(mAnimAlphaBreathTxtDisappear, -1L);
        mMapAnimSave.put(mAnimAlphaBreathTxtShow, -1L);
    }

    /**
     * Marks every animator as having no saved time; only values change, so updating entries while
     * iterating is allowed on a HashMap.
     */
    void resetAnimMapPauseState() {
        for (Map.Entry<ObjectAnimator, Long> entry : mMapAnimSave.entrySet()) {
            entry.setValue(-1L);
        }
    }


    /**
     * Temperature readings are not shown on this screen; the label above stays invisible.
     */
    @Override
    public void updateTemp(float temp) {

    }

    /**
     * *********************************************************************************************
     * View Operation Method
     **********************************************************************************************/

    @Override
    public void startChangeKgeStageAnim() {
        // Pivots at the bottom edge make the shrinking views keep their bottom edge in place.
        // getHeight is 0 before layout, so this must run after the views are measured.
        ViewHelper.setPivotY(mVgFrapContainer, mVgFrapContainer.getHeight());
        ViewHelper.setPivotY(mVgFrapArcContainer, mVgFrapArcContainer.getHeight());
        ViewHelper.setPivotY(mViewArcBreath, mViewArcBreath.getHeight());
        ViewHelper.setPivotX(mViewArcBreath, mViewArcBreath.getWidth() * 0.5f);
        ViewHelper.setPivotY(mVgBreathContainer, mVgBreathContainer.getHeight());
        ViewHelper.setPivotX(mVgBreathContainer, mVgBreathContainer.getWidth() * 0.5f);
        // The breathing container and tip become visible at alpha 0 so their fade-ins start from
        // fully transparent.
        mVgBreathContainer.setVisibility(View.VISIBLE);
        mVgBreathContainer.setAlpha(0);
        mViewKgeThermometerTip.setVisibility(View.VISIBLE);
        mViewKgeThermometerTip.setAlpha(0);
        mViewArcBreath.setVisibility(View.VISIBLE);
        // The frap arc background is hidden while the breathing arc takes its place; resetUI shows
        // it again.
        mVFrapArcBg.setVisibility(View.INVISIBLE);

        // Each animator gets the same 1000 ms, so shrink, fade and slide all end together.
        mAnimTransYsound.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimAlphaTempTip.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimTransYTempTip.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimScaleFrapArcX.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimScaleFrapArcY.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimScaleFrapInfoX.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimScaleFrapInfoY.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimAlphaFrapArc.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimAlphaFrapInfo.setDuration(AnimDimens.ANIM_DURATION_MS);
        mAnimAlphaBreathInfo.setDuration(AnimDimens.ANIM_DURATION_MS);

        // All of these start in the same frame and run in parallel.
        mAnimTransYsound.start();
        mAnimAlphaTempTip.start();
        mAnimTransYTempTip.start();
        mAnimScaleFrapArcX.start();
        mAnimScaleFrapArcY.start();
        mAnimScaleFrapInfoX.start();
        mAnimScaleFrapInfoY.start();
        mAnimAlphaFrapArc.start();
        mAnimAlphaFrapInfo.start();
        //这里得延期
        mAnimAlphaBreathInfo.setStartDelay(AnimDimens.INTRO_DELAY_MS);
        mAnimAlphaBreathInfo.start();
    }

    @Override
    public void resetUI() {
        // Restores the layout state before startChangeKgeStageAnim: mask and breathing views
        // hidden, frap views opaque, every scale 1 and every offset 0. It only sets properties and
        // does not touch the animators.
        mViewProgressMask.setVisibility(View.INVISIBLE);
        mVgBreathContainer.setVisibility(View.INVISIBLE);
        mViewKgeThermometerTip.setVisibility(View.INVISIBLE);
        mViewArcBreath.setVisibility(View.INVISIBLE);
        mVFrapArcBg.setVisibility(View.VISIBLE);
        mVgFrapArcContainer.setAlpha(1);
        mVgFrapContainer.setAlpha(1);
        ViewHelper.setScaleX(mViewArcBreath, 1);
        ViewHelper.setScaleY(mViewArcBreath, 1);
        ViewHelper.setScaleX(mVgFrapContainer, 1);
        ViewHelper.setScaleY(mVgFrapContainer, 1);
        ViewHelper.setScaleX(mVgFrapArcContainer, 1);
        ViewHelper.setScaleY(mVgFrapArcContainer, 1);
        ViewHelper.setTranslationY(mViewArcBreath, 0);
        ViewHelper.setTranslationY(mVgSoundContainer, 0);
        ViewHelper.setTranslationY(mViewKgeThermometerTip, 0);
    }

    // 盆底肌圈圈遮罩出现
    @Override
    public void startShowArcMask() {
        // The view is made visible before the fade so it starts at alpha 0 instead of flashing in.
        mViewProgressMask.setVisibility(View.VISIBLE);
        mAnimAlphaProgressMask.start();
    }

    // 收缩肌肉和放松肌肉动画
    @Override
    public void startTightenAnim(int duration) {

        // Shrinks the mask from full size to 35% on both axes over the given time; decelerate
        // makes it shrink fast at first and slow near the end. With 3000 ms the mask is at 0.35
        // when the contraction phase ends.
        AppLogger.debug("BaseActivity", "kge-anim:startTightenAnim");
        // Target and values are set again on each call, so the ranges set in initAnimation do not
        // apply here.
        mAnimScaleProgressMaskX.setTarget(mViewProgressMask);
        mAnimScaleProgressMaskX.setFloatValues(1, AnimDimens.MASK_SCALE_SMALL);
        mAnimScaleProgressMaskX.setInterpolator(new DecelerateInterpolator());
        mAnimScaleProgressMaskX.setDuration(duration);
        mAnimScaleProgressMaskX.start();
        mAnimScaleProgressMaskY.setTarget(mViewProgressMask);
        mAnimScaleProgressMaskY.setFloatValues(1, AnimDimens.MASK_SCALE_SMALL);
        mAnimScaleProgressMaskY.setInterpolator(new DecelerateInterpolator());
        mAnimScaleProgressMaskY.setDuration(duration);
        mAnimScaleProgressMaskY.start();
    }

    @Override
    public void startEasyAnim(int duration) {
        // Mirror of startTightenAnim: grows the mask from 0.35 back to 1, starting slowly and
        // speeding up, so a tighten followed by an easy returns the mask to full size.
        AppLogger.debug("BaseActivity", "kge-anim:startEasyAnim");
        mAnimScaleProgressMaskReverseX.setTarget(mViewProgressMask);
        mAnimScaleProgressMaskReverseX.setFloatValues(AnimDimens.MASK_SCALE_SMALL, 1);
        mAnimScaleProgressMaskReverseX.setDuration(duration);
        mAnimScaleProgressMaskReverseX.setInterpolator(new AccelerateInterpolator());
        mAnimScaleProgressMaskReverseX.start();
        mAnimScaleProgressMaskReverseY.setTarget(mViewProgressMask);
        mAnimScaleProgressMaskReverseY.setFloatValues(AnimDimens.MASK_SCALE_SMALL, 1);
        mAnimScaleProgressMaskReverseY.setInterpolator(new AccelerateInterpolator());
        mAnimScaleProgressMaskReverseY.setDuration(duration);
        mAnimScaleProgressMaskReverseY.start();
    }

    @Override
    public void startExpirationAnim(int duration) {
        // Exhale: shrinks the breathing arc from 0.95 to 0.7 on both axes over the given time,
        // ending where the next inhale (not first) starts.
        AppLogger.debug(
                "BaseActivity",
                MessageFormat.format("anim-breath:expiration:w:{0},h:{1}",
                        mViewArcBreath.getWidth(), mViewArcBreath.getHeight()));
        mAnimScaleBreathArcReverseX.setTarget(mViewArcBreath);
        mAnimScaleBreathArcReverseX.setFloatValues(AnimDimens.BREATH_SCALE_MAX,
                AnimDimens.BREATH_SCALE_MIN);
        mAnimScaleBreathArcReverseX.setDuration(duration);
        mAnimScaleBreathArcReverseX.setInterpolator(new DecelerateInterpolator());
        mAnimScaleBreathArcReverseX.start();
        mAnimScaleBreathArcReverseY.setTarget(mViewArcBreath);
        mAnimScaleBreathArcReverseY.setFloatValues(AnimDimens.BREATH_SCALE_MAX,
                AnimDimens.BREATH_SCALE_MIN);
        mAnimScaleBreathArcReverseY.setDuration(duration);
        mAnimScaleBreathArcReverseY.setInterpolator(new DecelerateInterpolator());
        mAnimScaleBreathArcReverseY.start();
    }

    @Override
    public void startInhaleAnim(boolean isFirst, int duration) {
        // Inhale: grows the breathing arc to 0.95 on both axes. The first inhale starts from 0.8,
        // the scale the stage change left it at; later inhales start from 0.7, where the exhale
        // ended.
        AppLogger.debug("BaseActivity", "anim-breath:inhale:isfirst:" + isFirst);
        AppLogger.debug(
                "BaseActivity",
                MessageFormat.format("anim-breath:inhale:w:{0},h:{1}",
                        mViewArcBreath.getWidth(), mViewArcBreath.getHeight()));
        //初始入定的时候input开始会从0.8f开始
        float startScale = AnimDimens.FRAP_SCALE_MIN;
        // The stage change scaled the arc around its bottom edge; moving the pivot to the centre
        // at the same 0.8 scale would lift the drawn arc by half of the lost height. The
        // translation below puts it back: height 400 px gives 400 × 0.2 × 0.5 = 40 px.
        if (isFirst) {
            //当ativity初始or阶段选择变换后,我们会在第一次变动设置图形静态属性
            ViewHelper.setScaleX(mViewArcBreath,
                    AnimDimens.FRAP_SCALE_MIN);
            ViewHelper.setScaleY(mViewArcBreath,
                    AnimDimens.FRAP_SCALE_MIN);
            /**
             * 注意pivot和offset要保持一致
             */
            ViewHelper.setPivotX(mViewArcBreath, mViewArcBreath.getWidth() * 0.5f);
            // Centre pivots make the later scale changes grow and shrink the arc evenly around its
            // middle.
            ViewHelper.setPivotY(mViewArcBreath, mViewArcBreath.getHeight() * 0.5f);
            //这里我们将子view同比例向下移动0.1f的距离,使其能够在移动中显得从上方扩张出来
            ViewHelper.setTranslationY(mViewArcBreath,
                    mViewArcBreath.getHeight() * (1 - AnimDimens.FRAP_SCALE_MIN) * 0.5f);
        } else {
            // Later inhales do not touch pivot or translation, so the offset set on the first
            // inhale stays in place.
            startScale = AnimDimens.BREATH_SCALE_MIN;
        }
        // Both axes use the same range, duration and interpolator so the arc keeps its
        // proportions.
        mAnimScaleBreathArcX.setTarget(mViewArcBreath);
        mAnimScaleBreathArcX.setFloatValues(startScale,
                AnimDimens.BREATH_SCALE_MAX);
        mAnimScaleBreathArcX.setDuration(duration);
        // 缩放补间从开始时就慢下来了
        mAnimScaleBreathArcX.setInterpolator(new DecelerateInterpolator());
        mAnimScaleBreathArcX.start();
        mAnimScaleBreathArcY.setTarget(mViewArcBreath);
        mAnimScaleBreathArcY.setFloatValues(startScale,
                AnimDimens.BREATH_SCALE_MAX);
        mAnimScaleBreathArcY.setDuration(duration);
        mAnimScaleBreathArcY.setInterpolator(new DecelerateInterpolator());
        mAnimScaleBreathArcY.start();
    }

    @Override
    public void pauseAnim() {
        // Clearing first stops a stale time from a previous pause from restarting an animator that
        // is not running now.
        resetAnimMapPauseState();
        for (Map.Entry<ObjectAnimator, Long> entry : mMapAnimSave.entrySet()) {
            ObjectAnimator key = entry.getKey();
            // isStarted is also true during a start delay, so delayed animators are saved as well.
            if (key.isStarted()) {
                // The elapsed play time is saved before cancel, which leaves the property at its
                // current value.
                entry.setValue(key.getCurrentPlayTime());
                key.cancel();
            }
        }
    }

    @Override
    public void resumeAnim() {
        // Restarts only animators with a saved time. start resets the animator, so
        // setCurrentPlayTime must follow it: a 1000 ms animator paused at 400 ms jumps to 40% and
        // finishes 600 ms later.
        for (Map.Entry<ObjectAnimator, Long> entry : mMapAnimSave.entrySet()) {
            ObjectAnimator key = entry.getKey();
            long aLong = entry.getValue();
            if (aLong != -1) {
                key.start();
                key.setCurrentPlayTime(aLong);
            }
        }
        // Clears the saved times so a second resume without a pause restarts nothing.
        resetAnimMapPauseState();
    }

    /**
     * *********************************************************************************************
     * 设置盆底肌训练过程中各个进程状态
     **********************************************************************************************/
    /**
     * 设置当前盆底肌训练过程的各种状态,用以指导用户
     *
     * @param workoutState 0、1为训练状态,2为呼吸状态
     * @param resId        状态文字
     */
    @Override
    public void setWorkoutState(int workoutState, String resId) {
        // States 0 and 1 write to the main state label, 2 to the breathing label; any other value
        // only logs. The string is shown as given.
        AppLogger.debug("BaseActivity", "setWorkoutState->" + resId);
        switch (workoutState) {
            case 0:
            case 1:
                mTvWorkoutProcessState.setText(resId);
                break;
            case 2:
                mTvBreathState.setText(resId);
                break;
        }
    }

    /**
     * 执行呼吸状态文字切换的动画
     *
     * @param show     是否渐显
     * @param delay    开始前的延迟
     * @param duration 动画时长
     * @param id       渐显时要显示的文字
     */
    @Override
    public void startKgeBreathTxtChangeAnim(boolean show, long delay, long duration, final String id) {
        // Fades the breathing label in or out after the given delay; when fading in with a
        // non-empty string, the label text is swapped when the fade-in starts, while the label is
        // still transparent.
        AppLogger.debug("BaseActivity", "startKgeBreathTxtChangeAnim..."
                + show + "->" + duration + "->" + mTvBreathState.getText().toString());
        if (show) {
            mAnimAlphaBreathTxtShow.setTarget(mTvBreathState);
            mAnimAlphaBreathTxtShow.setFloatValues(0, 1);
            mAnimAlphaBreathTxtShow.setDuration(duration);
            mAnimAlphaBreathTxtShow.setStartDelay(delay);
            //这里最多只保留一个监听,用于在动画开始时变换文字,
            // 所以添加前先removeAllListeners,回调执行后也移除
            mAnimAlphaBreathTxtShow.removeAllListeners();
            if (!TextUtils.isEmpty(id)) {
                mAnimAlphaBreathTxtShow.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mTvBreathState.setText(id);
                        animation.removeAllListeners();
                    }
                });
            }
            mAnimAlphaBreathTxtShow.start();
        } else {
            // Fading out only changes alpha; the text stays until a later fade-in replaces it.
            mAnimAlphaBreathTxtDisappear.setTarget(mTvBreathState);
            mAnimAlphaBreathTxtDisappear.setFloatValues(1, 0);
            mAnimAlphaBreathTxtDisappear.setDuration(duration);
            mAnimAlphaBreathTxtDisappear.setStartDelay(delay);
            mAnimAlphaBreathTxtDisappear.start();
        }
    }

    @Override
    public void setArcProgress(int process) {
        // The value is passed straight to the arc view; its range is set by ArcProgress.
        mArcProgressPress.setProgress(process);
    }

    @Override
    public void setPress(String press) {
        // The string is shown as given; the presenter does any formatting.
        mTvPressValue.setText(press);
    }

    @Override
    public void enableSoundSwitch(boolean isMute) {
        // True shows the animated icon and runs its frames; false shows the other icon and stops
        // the frames. A tap on either icon sends the opposite value to the presenter.
        if (isMute) {
            mIvSoundSwitch.setVisibility(View.VISIBLE);
            mIvSoundSwitchDisable.setVisibility(View.INVISIBLE);
        } else {
            mIvSoundSwitch.setVisibility(View.INVISIBLE);
            mIvSoundSwitchDisable.setVisibility(View.VISIBLE);
        }
        enableSoundSwitchAnim(isMute);
    }

    @Override
    public void enableSoundSwitchAnim(boolean isMute) {
        // Starting an already running frame animation or stopping a stopped one has no visible
        // effect.
        if (isMute)
            mDrawSoundSwitch.start();
        else
            mDrawSoundSwitch.stop();
    }

    @Override
    public void showNoneConnectingDialog() {
        //隐藏播放遮罩
        hidePlayMask();

        // Built only on the first call and reused; later calls only show it again if it is hidden.
        // The play mask is hidden first so it does not stay behind the dialog.
        if (mDialogNoneConnecting == null) {
            mDialogNoneConnecting = new Dialog(mContext, R.style.MDialog);
            mDialogNoneConnecting.setContentView(R.layout.menu_control_dialog);
            mDialogNoneConnecting.show();
            // The same layout is shared with other dialogs; only the rl_controla section is made
            // visible here.
            View controla = mDialogNoneConnecting.findViewById(R.id.rl_controla);
            View btn = mDialogNoneConnecting.findViewById(R.id.rl_control_btn);
            controla.setVisibility(View.VISIBLE);
            // Back cancels the dialog, and the cancel listener then closes the page; touches
            // outside do nothing.
            mDialogNoneConnecting.setCancelable(true);
            mDialogNoneConnecting.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    closeCurrentPage();
                }
            });

            //触摸其他地方，不取消弹出框
            mDialogNoneConnecting.setCanceledOnTouchOutside(false);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismiss does not call the cancel listener, so the page is closed here
                    // directly.
                    mDialogNoneConnecting.dismiss();
                    closeCurrentPage();
                }
            });
        } else if (!mDialogNoneConnecting.isShowing()) {
            mDialogNoneConnecting.show();
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        // The shared loading dialog manager is given this activity both to show and to dismiss.
        if (isShow) {
            LoadingDialogManager.show(this);
        } else {
            LoadingDialogManager.dismiss(this);
        }
    }

    @Override
    public void showWorkoutIntroDialog() {
        // Not a real dialog: the intro overlay in this layout is made visible and animated in.
        showKgeIntroAnimation(mVGContainerKgeIntro);
    }

    public void dismissWorkoutIntroDialog() {
        // Fades the overlay out, then the presenter records that the intro has been opened.
        concealKgeIntroAnimation(mVGContainerKgeIntro);
        mPresenter.saveKgeIntroDialogHasOpendState();
    }

    @Override
    public void showYdFinishWorkoutDialog() {
        // Built only on the first call; the full-cycle or interrupted variant is chosen once from
        // isKgeFullComplete at that time, and later calls only re-show the same dialog if hidden.
        if (mDialogYdFinished == null) {
            mDialogYdFinished = new Dialog(this, R.style.MDialog);
            mDialogYdFinished.setContentView(R.layout.dialog);
            View dialogWorkout = mDialogYdFinished.findViewById(R.id.dialog_workout);
            View ivWorkout = mDialogYdFinished.findViewById(R.id.iv_workout);
            View btnExit = mDialogYdFinished.findViewById(R.id.dialog_workout_btna);
            View btnRestart = mDialogYdFinished.findViewById(R.id.dialog_workout_btnb);
            View llKgeInterrupt = mDialogYdFinished.findViewById(R.id.llKgeInterrupt);
            View llNormalFinished = mDialogYdFinished.findViewById(R.id.llKgeFinished);
            dialogWorkout.setVisibility(View.VISIBLE);
            //如果是盆底肌运动完成了一个完整周期的话...
            if (mPresenter.isKgeFullComplete()) {
                //显示运动完成Dialog
                llKgeInterrupt.setVisibility(View.GONE);
                llNormalFinished.setVisibility(View.VISIBLE);
                ivWorkout.setVisibility(View.VISIBLE);
            } else {
                llKgeInterrupt.setVisibility(View.VISIBLE);
                llNormalFinished.setVisibility(View.GONE);
                ivWorkout.setVisibility(View.GONE);
            }

            mDialogYdFinished.setCanceledOnTouchOutside(false);
            // Exit finishes the page, then dismisses the dialog.
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeCurrentPage();
                    mDialogYdFinished.dismiss();
                }
            });

            // Restart stops and starts the hold recording again, so a new recording begins, then
            // resets the presenter's state and puts the views back to their starting layout.
            btnRestart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    App.getInstance().getBLE().stopHoldRecord();
                    App.getInstance().getBLE().startHoldRecord();
                    mDialogYdFinished.dismiss();
                    mPresenter.resetKgeStates();
                    //取消正在执行的动画
                    resetUI();
                }
            });
            mDialogYdFinished.show();
        } else {
            if (!mDialogYdFinished.isShowing()) {
                mDialogYdFinished.show();
            }
        }
    }

    @Override
    public void showRemainTime(String formatTimeStr) {
        mTvRemainTime.setText(formatTimeStr);
    }

    @Override
    public void showRemainTimes(int i) {
        // Shown as a plain decimal number.
        mTvRemainTimes.setText(String.valueOf(i));
    }

    @Override
    public void changePlayButton(boolean isPlaying, boolean isSecond) {
        // Playing shows the pause drawable; stopped shows the play drawable.
        mBtnKgePlay.setBackgroundDrawable(isPlaying ?
                getResources().getDrawable(R.drawable.sis_healthy_kegel_suspension) :
                getResources().getDrawable(R.drawable.sis_healthy_kegel_play));
        // When stopped, the grey mask layers cover the screen; the pause tip is added only when
        // isSecond is true.
        if (!isPlaying) {
            mFrView.setVisibility(View.VISIBLE);
            mFlGray.setVisibility(View.VISIBLE);
            mFlGrayTop.setVisibility(View.VISIBLE);
            if (isSecond) {
                //显示对话提示
                mLLPlayPrompt.setVisibility(View.VISIBLE);
                mTvKgePromptBtnPauseTip.setVisibility(View.VISIBLE);
            }

        } else {
            // Playing hides the same five views as hidePlayMask.
            mFrView.setVisibility(View.INVISIBLE);
            mFlGray.setVisibility(View.INVISIBLE);
            mFlGrayTop.setVisibility(View.INVISIBLE);
            mLLPlayPrompt.setVisibility(View.INVISIBLE);
            mTvKgePromptBtnPauseTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hidePlayMask() {
        // Hides the mask layers and the pause tip, whatever changePlayButton set.
        mFrView.setVisibility(View.INVISIBLE);
        mFlGray.setVisibility(View.INVISIBLE);
        mFlGrayTop.setVisibility(View.INVISIBLE);
        mLLPlayPrompt.setVisibility(View.INVISIBLE);
        mTvKgePromptBtnPauseTip.setVisibility(View.INVISIBLE);
    }

    /**
     * *********************************************************************************************
     * Click Events
     **********************************************************************************************/
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; it does the
        // same as the on-screen back button.
        mPresenter.uploadHealthScore();
    }

    @Override
    public void onClick(View v) {
        // Handles both the views wired in initView and the pager page views wired through the
        // adapter.
        switch (v.getId()) {
            case R.id.btn_back:
                mPresenter.uploadHealthScore();
                break;
            case R.id.ll_bottom:
                showWorkoutIntroDialog();
                break;
            case R.id.cbSoundSwitch:
                // The visible animated icon sends false and the other icon sends true, matching
                // the value enableSoundSwitch receives next.
                mPresenter.switchSoundState(false);
                break;
            case R.id.cbSoundSwitch_no:
                mPresenter.switchSoundState(true);
                break;
            case R.id.btn_kegel_play:
                mPresenter.toggleWorkout();
                break;
            case R.id.viewpager_btn:
                dismissWorkoutIntroDialog();
                break;
            // Closes the intro and starts the workout only if it is not already playing, so this
            // button never pauses it.
            case R.id.btn_bottom:
                dismissWorkoutIntroDialog();
                if (!mPresenter.isKgePlaying()) {
                    mPresenter.toggleWorkout();
                }
                break;
        }
    }

    @Override
    public void closeCurrentPage() {
        // finish only schedules destruction, so the presenter calls after it still run on this
        // instance.
        finish();
        mPresenter.unsubscribe();
        mPresenter.onDestory();
    }


    /**
     * *********************************************************************************************
     * Super Methods
     **********************************************************************************************/
    @Override
    public String getuMengPageName() {
        // Fixed page name returned to the base activity.
        return "WorkoutActivity";
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate, drops any queued device-info polls, then clears
        // the handler that runReadPid checks before posting again.
        super.onDestroy();
        unregisterReceiver(bleStateReceiver);
        handlerReadPid.removeCallbacksAndMessages(null);
        handlerReadPid = null;
        // Releases the receivers held by the BlueView built in initView.
        ble.unregisterReceivers();
    }

    /**
     * *********************************************************************************************
     * 呈现点击盆底肌说明后相应的动画
     **********************************************************************************************/
    private void showKgeIntroAnimation(View view) {
        // Made visible first, then scaled from 80% around its centre and faded in from 0.1 alpha,
        // both over 200 ms with a shared interpolator.
        view.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        alpha.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alpha);
        view.startAnimation(animationSet);


    }

    private void concealKgeIntroAnimation(View view) {
        // A view animation does not change visibility, and without fill-after the view would snap
        // back to full alpha; setting GONE at the end keeps it hidden.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mVGContainerKgeIntro.setVisibility(View.GONE);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * *********************************************************************************************
     * Helper class
     **********************************************************************************************/
    public static class TendencyNavigator {
        /**
         * Builds the score result and opens TendencyActivity with it under key "2" and the
         * finished flag under "finished". birth is parsed as a float and truncated, so "12.7"
         * becomes 12. No new-task flag is added, so the context must be an Activity.
         */
        public static void navigateToTendency(Context context, String birth, float stage, float time
                , float daily, boolean activityFinished) {
            AppLogger.debug("BaseActivity", "navToTendency");
            Intent mIntent = new Intent();
            mIntent.putExtra("finished", activityFinished);
            PerentResult result = DateUtils2.buildResult(
                    (int) ParseUtils.parseFloat(birth));
            // Stage, time and daily each feed one score on the same result object before it is put
            // in the bundle.
            DateUtils2.setTightnessScore(context, result, stage);
            DateUtils2.setDurationScore(context, result, time);
            DateUtils2.setTemperatureScore(context, result, daily);
            // 设置Intent
            mIntent.setClass(context, TendencyActivity.class);
            Bundle bundle = new Bundle();
            // 放入结果数据
            bundle.putSerializable("2",
                    result);
            mIntent.putExtras(bundle);
            context.startActivity(mIntent);
        }
    }


    /**
     * Shared timing and scale values. The two offsets are computed once, when the class is first
     * used, from the application resources, so the App context must exist by then.
     */
    static class AnimDimens {
        public static final long INTRO_DELAY_MS = 1000;
        public static final long ANIM_DURATION_MS = 1000;
        public static final float TEMP_TIP_OFFSET_DP =
                DisplayUtil.dpToPx(App.getAppContext().getResources(), 14.0f);
        public static final float SOUND_OFFSET_DP =
                DisplayUtil.dpToPx(App.getAppContext().getResources(), 25.4f);
        /**
         * End scale of the stage-change shrink and start scale of the first inhale; the inhale
         * offset uses (1 - 0.8) × 0.5 = 0.1 of the arc height.
         */
        public static final float FRAP_SCALE_MIN = 0.8f;
        /**
         * Breathing moves the arc between 0.7 and 0.95 after the first inhale.
         */
        public static final float BREATH_SCALE_MIN = 0.7f;
        public static final float BREATH_SCALE_MAX = 0.95f;
        /**
         * The mask shrinks to 35% of its size while tightening and returns to 1 while relaxing.
         */
        public static final float MASK_SCALE_SMALL = 0.35f;

    }
}
