/*
 * Hosts the Cocos2d-x play screen on top of BasePlayActivity: it reads the play type, recording
 * bytes and skin id from intent extras, picks a plain or "mimi" layout, and hands game logic to an
 * NPlayPresenter that calls back through the NPlayContract.IView methods. Bytes from the Cocos
 * layer enter through onReceiveCocos2dxData, are posted to a static main-looper Handler and parsed
 * in the static processCocos2dData, which reaches the live screen through the weak reference
 * _thatRef; those touch events feed the presenter and advance the first-play guide. A new play
 * either runs a six-step guide tracked by mGuideStepIndex or shows the eight-mode panel at once,
 * while replay and wave types run a countdown and then start the replay. Closing needs both close
 * buttons pressed within mTwoFingerSlotTime, and what follows depends on play length and type. The
 * panel's tile slides are ObjectAnimators kept in two lists so that the next toggle can cancel
 * them.
 */
package com.alsalor.misio.nplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.hyphenate.easeui.EaseUI;
import com.alsalor.ext.PBCCMessageOuterClass;
import com.alsalor.ext.PBTouchEventOuterClass;
import com.alsalor.misio.R;
import com.alsalor.misio.adapter.AnimationEndAdapter;
import com.alsalor.misio.model.v2.NV2SkinItem;
import com.alsalor.misio.nskins.SkinListActivity;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.LengthLimitWatcher;
import com.alsalor.misio.view.BlueView;
import com.alsalor.misio.view.PureColorProgress;
import com.alsalor.misio.view.anims.YAnimation;
import com.alsalor.misio.view.LoadingDialogManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2dx.cpp.BasePlayActivity;

import skin.support.widget.SkinCompatSupportableDisable;

public class NPlayActivity extends BasePlayActivity implements View.OnClickListener, View.OnTouchListener, NPlayContract.IView, SkinCompatSupportableDisable {
    public static final String TAG = "NPlayActivity";
    private BlueView mBle;
    private View mBtnCloseLeft, mBtnCloseRight;
    private View mContentView, mFlTopBar;
    private View mBluView;
    private View mBluDialogView;
    private View mLowBatteryDialog;
    private SoundPool mSoundPool;
    private Button mBtnEightMode;
    private ViewGroup mLLEightMode;

    private View mIvPromptLeft, mIvPromptRight;
    private Dialog mDialogSj;
    private int mWindowWidth;
    private View mLLHighTip, mTvHighTip1, mTvHighTip2;
    private ImageView mIvHigh;
    private int mHightTipStartOffset = 5 * 1000 ;
    private TextView mTvRecordDur;
    private View mRlGuide;
    private View mFlClose;
    /**
     * Tick counter for the replay countdown; the first tick (value 0) shows nothing, so ticks 1 to
     * 4 map to entries 0 to 3 of mCountDownRes.
     */
    private int countDownIndex = 0;
    private CountDownTimer mCoutDownTimer;
    private ImageView mIvVib;
    /**
     * Tile chosen by the previous random jump, compared in startRandomJumpEightModeAnim so the
     * same tile is not picked twice in a row.
     */
    private int mLastJumpEightModeIndex = 0;
    /**
     * Replay progress bar, fed by updateProgress and shown only for the replay and wave types.
     */
    private PureColorProgress mPCP;
    /**
     * Holds the eight mode tiles in the order built in initView; with two tiles per row, even
     * indexes are the left column and odd indexes the right column.
     */
    private ImageView[] mVEightModes;

    private AlertDialog mOneMinuteDialog;
    private TextView mErrorName;
    private Dialog mDialogRename;
    /**
     * Guide position: showPlayGuidNext handles the current value and then adds one, so after its
     * last case the value is 7, which resumeEightMode reads as finished. processCocos2dData waits
     * at 2 for a one-finger release and at 5 for a three-pointer release.
     */
    private int mGuideStepIndex = 0;
    private View mBtnGuideStep1Try;
    private View mBtnGuideStep2Try;

    private View mRlGuideStep1;
    private View mRlGuideStep1Tip;
    private View mLlGuideStep2;
    private View mRlGuideStep2Tip;
    private View mFlGuideStepNext;
    private View mFlGuideStepStart;
    private View mBtnGuideStepNext;
    private View mBtnGuideStepStart;
    private View mBatteryView;

    private TextView mTvGuideStep1Tip;
    private TextView mTvGuideStep1Pre;
    private TextView mTvGuideStep2Tip;
    private TextView mTvGuideStep2Pre;

    /**
     * When true, onReceiveCocos2dxData does not pass Cocos data on to the base class; it is set
     * during the replay countdown and while the eight-mode panel is open, and cleared by
     * handleIntent.
     */
    private boolean mIsPreventGldraw = false;
    /**
     * Read from the presenter once in onCreate, before the presenter stores its flag, so the
     * high-level tip appears only on the first qualifying play.
     */
    private boolean mIsFirstHigh = false;

    /**
     * Static so that the message posted from onReceiveCocos2dxData holds no reference to an
     * activity; the handler finds the current screen through _thatRef inside processCocos2dData.
     * The delayed showHighTip runnable from onCreate is also posted here, and finish and onDestroy
     * clear every pending message.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_ARG_COCO2DATA:
                    byte[] argCoco2data = (byte[]) msg.obj;
                    NPlayActivity.processCocos2dData(argCoco2data);
                    break;
            }
        }
    };
    private String mDelHistoryRecordId;
    private boolean mIsHideHighTip;
    /**
     * Index of the last tapped tile; it starts at 0, so the first time the panel opens tile 0 is
     * selected once the slide-in ends.
     */
    private int mEightModeClickIndex;
    /**
     * Shared by every instance, so callbacks are posted with this activity as the token and
     * removed with removeCallbacksAndMessages(this), which leaves other posters' messages alone.
     */
    public final static Handler mHandlerClose = new Handler(Looper.getMainLooper());
    private boolean mIsSkinView;
    private ImageView mIvCountDown;
    public static final int HANDLER_WHAT_ARG_COCO2DATA = 11;
    private NPlayContract.IPresenter mPresenter;
    /**
     * Play type from the extras; it stays 0 if the intent has no extras, and chooseLayout treats
     * any value other than TYPE_PLAY_NEW like a replay when picking the skin.
     */
    private int mType = 0;
    public static final short TYPE_PLAY_NEW = 1;
    public static final short TYPE_PLAY_BACK = 2;
    public static final short TYPE_PLAY_WAVE = 3;
    public final static String ARG_KEY__ID = "_id";
    public final static String ARG_KEY_PLAYDATA = "playBunData";
    public final static String ARG_KEY_RECORD_ID = "record_id";
    public final static String ARG_KEY_RECORD_LENGHT = "record_length";
    public final static String ARG_KEY_RECORD_VERSION = "record_version";
    public final static String ARG_KEY_TYPE = "state";
    public final static String ARG_KEY_ACTIVE = "active";
    public final static String ARG_KEY_RECORD_SKIN_ID = "replay_skin_id";
    public final static String ARG_KEY_AUTHOR_UID = "authorUid";
    private AnimatorSet mAnimHightTipAnim = null;
    /**
     * Uptime in milliseconds of the last press on each close button; 0 means that side has not
     * been pressed yet.
     */
    private long mLeftClickTime = 0, mRightClickTime = 0;
    /**
     * Highest touch pointer id seen since the last reset, updated on each touch began in a new
     * play. A value of 0 means only one finger was used, and 2 means a third pointer was down.
     */
    private int maxTouchId = 0;
    private int mRecordId, mRecordDuration, mRecordVersion;
    private int mRecordAuthorId;  //记录的创建者uid
    private byte[] mPlayData;
    private boolean mIsActive;
    /**
     * Window in milliseconds within which left and right presses count as one two-handed close
     * gesture; it is also used as the start delay of the prompt animation.
     */
    private int mTwoFingerSlotTime = 100;
    private NV2SkinItem mSkin;
    private int mReplaySkinId = 0;//回放的时候才有，记录回放的皮肤id
    /**
     * Whether the panel was open when hideEightMode closed it, so resumeEightMode can reopen it.
     */
    private boolean mBakStateEightMode = false;

    /**
     * Static weak link to the latest instance, set in onCreate; the static Cocos data path reads
     * it, and because it is weak a finished screen is not kept alive.
     */
    private static WeakReference<NPlayActivity> _thatRef = null;

    @Override
    public void updateRecordDur(long dur) {

    }

    /**
     * The game counts as started once the guide overlay is no longer visible, which is always the
     * case for users who have already played.
     */
    @Override
    public boolean isHandGameStart() {
        AppLogger.debug(TAG, "isHandGameStart" + mRlGuide.getVisibility() + ":.." + (mRlGuide.getVisibility() != View.VISIBLE));
        return mRlGuide.getVisibility() != View.VISIBLE;
    }

    /**
     * Shows the mode button again after hideEightMode and, if the panel had been open, clicks it
     * so onClick slides the tiles back in.
     */
    @Override
    public void resumeEightMode() {
        // A value of 0 means the guide never ran, and a value above 6 means it has finished. While
        // the guide is in progress (1–6) the mode button stays hidden.
        if (mGuideStepIndex <= 0 || mGuideStepIndex > 6) {
            mBtnEightMode.setVisibility(View.VISIBLE);
            // performClick goes through onClick, which toggles mIsEightModeShowing and restarts
            // the tile animations.
            if (mBakStateEightMode) {
                mBtnEightMode.performClick();
            }
        }
    }

    /**
     * Stores the panel state before closing it; because the button click toggles the panel, it is
     * clicked only when the panel is open, so a closed panel is left as it is.
     */
    @Override
    public void hideEightMode() {
        mBakStateEightMode = mIsEightModeShowing;
        // Stops any animation on the button before hiding it.
        mBtnEightMode.clearAnimation();
        mBtnEightMode.setVisibility(View.GONE);
        if (mIsEightModeShowing) {
            mBtnEightMode.performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because chooseLayout reads mType and mReplaySkinId when it
        // chooses the content layout.
        Intent intent = handleIntent(getIntent());
        _thatRef = new WeakReference<>(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        App.getInstance().addActivity(this);

        // mSkin was filled by chooseLayout inside initView and is null for replays, so setSkin
        // receives null in those cases.
        mPresenter = new NPlayPresenter(this, this);
        mPresenter.onCreate(intent == null ? null : intent.getExtras());
        mPresenter.setSkin(mSkin);
        // Replay and wave both load the recorded bytes with their format version and show the
        // close area and progress bar; onStart then starts the countdown that triggers playback.
        if (TYPE_PLAY_BACK == mType) {
            mPresenter.setReplayData(mPlayData, mRecordVersion);
            mFlClose.setVisibility(View.VISIBLE);
            mPCP.setVisibility(View.VISIBLE);
        } else if (TYPE_PLAY_WAVE == mType) {
            mPresenter.setReplayData(mPlayData, mRecordVersion);
            mFlClose.setVisibility(View.VISIBLE);
            mPCP.setVisibility(View.VISIBLE);
        } else {
            // Reads the first-high flag before saving it, so this run still sees the earlier value
            // while later runs see the stored one.
            mIsFirstHigh = mPresenter.isFirstHigh();
            mPresenter.saveLocFlagFirstHigh();
            // First play enters guide step 0 and keeps the mode controls hidden until the guide
            // finishes; otherwise the controls appear at once and the high tip is scheduled 10
            // seconds later.
            if (mPresenter.isFirstPlay()) {
                mGuideStepIndex = 0;
                showPlayGuidNext();
            } else {
                mBtnEightMode.setVisibility(View.VISIBLE);
                mLLEightMode.setVisibility(View.VISIBLE);
                mFlClose.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHighTip();
                    }
                }, 10 * 1000);
            }


        }
        overridePendingTransition(R.anim.slide_right_in, 0);
        // A pool of up to five music-stream sounds; the entry sound is played from the load
        // callback because SoundPool cannot play a sample before it finishes loading.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);

            }
        });
        mSoundPool.load(this, R.raw.entry, 1);

    }

    /**
     * Forwards a replay progress fraction from the presenter straight to the bar.
     */
    @Override
    public void updateProgress(float progress) {
        mPCP.setProgress(progress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only replay and wave count down; showCountDown builds its timer once, so a later onStart
        // does not restart it.
        if (TYPE_PLAY_BACK == mType || TYPE_PLAY_WAVE == mType) {
            showCountDown();
        }
        // Registers the screen with EaseUI while it is started, paired with the pop in onStop.
        EaseUI.getInstance().pushActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs the teardown here as well as in onDestroy, so pending posts, the countdown timer, the
     * presenter and the receivers are released as soon as the screen is closed.
     */
    @Override
    public void finish() {
        super.finish();
        dismissAllDialog();
        mHandler.removeCallbacksAndMessages(null);
        if (mCoutDownTimer != null) {
            mCoutDownTimer.cancel();
        }
        mPresenter.destory();
        mBle.unregisterReceivers();
        App.getInstance().removeActivity(this);

        // Plays the slide-out exit animation, matching the slide-in used in onCreate.
        overridePendingTransition(0, R.anim.slide_right_out);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissAllDialog();
        mBle.unregisterReceivers();
        mHandler.removeCallbacksAndMessages(null);
        if (mCoutDownTimer != null) {
            mCoutDownTimer.cancel();
        }
        mSoundPool.release();
    }

    /**
     * Copies the extras into fields; missing int keys read as 0. The record bytes pass through
     * NavUtils.readPlayRecord before they are stored. It returns the same intent so onCreate can
     * hand its extras on to the presenter.
     */
    public Intent handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mType = bundle.getInt(ARG_KEY_TYPE);
            mPlayData = NavUtils.readPlayRecord(bundle.getByteArray(ARG_KEY_PLAYDATA));
            mRecordId = bundle.getInt(ARG_KEY_RECORD_ID);
            mRecordDuration = bundle.getInt(ARG_KEY_RECORD_LENGHT);
            mDelHistoryRecordId = bundle.getString(ARG_KEY__ID);
            mRecordVersion = bundle.getInt(ARG_KEY_RECORD_VERSION, 0);
            mRecordAuthorId = bundle.getInt(ARG_KEY_AUTHOR_UID, 0);
            mReplaySkinId = bundle.getInt(ARG_KEY_RECORD_SKIN_ID, 0);

        }
        // Always re-enables forwarding of Cocos data, even when the intent has no extras.
        mIsPreventGldraw = false;
        return intent;
    }

    public String getuMengPageName() {
        return TAG;
    }

    /**
     * Reports the page to the analytics agent and restores the mimi background to match the
     * current panel state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getuMengPageName());
        MobclickAgent.onResume(this);
        mContentView.setBackgroundColor(Color.TRANSPARENT);
        changeMimiBg(mIsEightModeShowing);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getuMengPageName());
        MobclickAgent.onPause(this);


    }

    /**
     * Builds the content on top of the base class's frame layout; the order matters because
     * chooseLayout must inflate mContentView before any findViewById on its children.
     */
    void initView() {
        // Screen width in pixels; half of it is the off-screen distance the tiles slide in from.
        mWindowWidth = getWindowManager().getDefaultDisplay().getWidth();
        chooseLayout();
        mFrameLayout.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFlTopBar = mContentView.findViewById(R.id.flTopBar);
        mBluView = mContentView.findViewById(R.id.base_ble);

        // The connection and low-battery dialogs are added hidden to the same frame layout, and
        // BlueView decides when to show them.
        mFrameLayout.addView(mBluDialogView = View.inflate(this, R.layout.connected_dialog, null));
        mFrameLayout.addView(mLowBatteryDialog = View.inflate(this, R.layout.low_battery_dialog, null));
        mLowBatteryDialog.setVisibility(View.GONE);
        mBluDialogView.setVisibility(View.GONE);
        mBle = new BlueView(this, mBluView, mBluDialogView, mLowBatteryDialog, 0);
        mBatteryView = mBluView.findViewById(R.id.base_ap_battery);

        // Pushes the Bluetooth bar below the status bar, and the mode button sits half that height
        // from the top.
        int statusBarHeight = com.alsalor.misio.util.DeviceUtils.getStatusBarHeight((Context) this);
        mBluView.setPadding(
                mBluView.getPaddingLeft(),
                statusBarHeight,
                mBluView.getPaddingRight(),
                mBluView.getPaddingBottom()
        );

        mBtnEightMode = (Button) findViewById(R.id.btnEightMode);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBtnEightMode.getLayoutParams();
        lp.topMargin = statusBarHeight / 2;
        mBtnEightMode.setLayoutParams(lp);


        mFlClose = findViewById(R.id.flPlayClose);

        mBtnCloseLeft = findViewById(R.id.btnCloseLeft);
        mBtnCloseRight = findViewById(R.id.btnCloseRight);
        mLLEightMode = (ViewGroup) findViewById(R.id.llEightMode);
        mIvPromptLeft = findViewById(R.id.ivClosePromptLeft);
        mIvPromptRight = findViewById(R.id.ivClosePromptRight);
        mIvCountDown = (ImageView) findViewById(R.id.ivCountDown);
        mPCP = (PureColorProgress) findViewById(R.id.pcp);
        mPCP.setVisibility(View.INVISIBLE);

        mIvVib = (ImageView) findViewById(R.id.ivVib);
        mLLHighTip = findViewById(R.id.llHighTip);

        mIvHigh = (ImageView) findViewById(R.id.ivHigh);
        mTvHighTip1 = findViewById(R.id.tvHighTip1);
        mTvHighTip2 = findViewById(R.id.tvHighTip2);
        mTvRecordDur = (TextView) findViewById(R.id.tvRecordDur);
        mRlGuide = findViewById(R.id.rlGuide);
        // Fills the eight tiles row by row with index = children per row × row + column; with two
        // per row, row 1 column 0 gives index 2. The first child of each row starts half a screen
        // to the left and the others half a screen to the right, and each tile gets a listener
        // that remembers its index. This assumes the rows hold eight tiles in total.
        mVEightModes = new ImageView[8];
        for (int i = 0; i < mLLEightMode.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) mLLEightMode.getChildAt(i);
            for (int j = 0; j < child.getChildCount(); j++) {
                int index = child.getChildCount() * i + j;
                mVEightModes[index] = (ImageView) child.getChildAt(j);
                mVEightModes[index].setTranslationX(((j == 0 ? -1 : 1)) * mWindowWidth / 2);
                mVEightModes[index].setOnClickListener(new EightModeClickListener(index));
            }
        }


        // Everything stays hidden until onCreate decides between the guide, direct play and
        // replay.
        mFlClose.setVisibility(View.INVISIBLE);
        mBtnEightMode.setVisibility(View.INVISIBLE);
        mLLEightMode.setVisibility(View.INVISIBLE);
        mIvPromptLeft.setVisibility(View.INVISIBLE);
        mIvPromptRight.setVisibility(View.INVISIBLE);
        mIvCountDown.setVisibility(View.INVISIBLE);
        // The close buttons use touch listeners, so the press counts at ACTION_DOWN instead of
        // waiting for a click.
        mBtnCloseRight.setOnTouchListener(this);
        mBtnCloseLeft.setOnTouchListener(this);
        mBtnEightMode.setOnClickListener(this);
        initSubViewGuide();

        initViewMxy();
    }

    /**
     * A new play takes the skin currently selected in the skin list; replays look up mReplaySkinId
     * in the locally stored skins. Either way a case-insensitive match on "mimi" switches to the
     * alternative layout, and a null skin or an id that is not found keeps the plain one.
     */
    private void chooseLayout() {
        if (TYPE_PLAY_NEW == mType) {
            mSkin = SkinListActivity.getSelectedSkin();
            mIsSkinView = "mimi".equalsIgnoreCase(mSkin == null ? "" : mSkin.skin);
        } else {
            List<NV2SkinItem> itemList = SkinListActivity.listSkinsFromLocal();
            if (itemList != null) {
                for (NV2SkinItem skinItem : itemList) {
                    if (skinItem != null) {
                        if (skinItem.id == mReplaySkinId) {
                            if ("mimi".equalsIgnoreCase(skinItem.skin)) {
                                mIsSkinView = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        mContentView = View.inflate(this, mIsSkinView ? R.layout.view_nplay_mxy : R.layout.view_nplay, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

            case R.id.btnCloseLeft:
            case R.id.btnCloseRight:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        switch (v.getId()) {
                            case R.id.btnCloseLeft:
                                mBtnCloseLeftPressed = true;
                                break;
                            case R.id.btnCloseRight:
                                mBtnCloseRightPressed = true;
                                break;
                        }
                        if (mBtnCloseRightPressed && mBtnCloseLeftPressed) {
                            doCloseByHand();
                        } else {

                            detectCloseCondition(v.getId() == R.id.btnCloseLeft);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        switch (v.getId()) {
                            case R.id.btnCloseLeft:
                                mBtnCloseLeftPressed = false;
                                break;
                            case R.id.btnCloseRight:
                                mBtnCloseRightPressed = false;
                                break;
                        }

                        break;
                }
                break;
        }
        return true;
    }


    /**
     * 重置view尺寸
     */
    private void resetViewSize(ImageView v) {
        // Clears the 1.1 property scale that buildStartVibEightMode leaves on a selected tile and
        // puts the pivot back at its centre.
        v.setScaleX(1f);
        v.setScaleY(1f);
        ViewCompat.setPivotX(v, v.getWidth() / 2f);
        ViewCompat.setPivotY(v, v.getHeight() / 2f);
    }


    /**
     * Resets the guide counters and binds the guide views, colouring the highlighted part of each
     * guide text pink. All four guide buttons go to onClick, which only advances the guide one
     * step.
     */
    void initSubViewGuide() {
        maxTouchId = 0;
        mGuideStepIndex = 0;
        mRlGuideStep1 = (findViewById(R.id.rlGuideStep1));
        mRlGuideStep1Tip = (findViewById(R.id.rlGuideStep1Tip));
        mLlGuideStep2 = (findViewById(R.id.llGuideStep2));
        mRlGuideStep2Tip = (findViewById(R.id.rlGuideStep2Tip));

        mFlGuideStepNext = (findViewById(R.id.flGuideStepNext));
        mFlGuideStepStart = (findViewById(R.id.flGuideStepStart));
        mBtnGuideStepNext = (findViewById(R.id.btnGuideStepNext));
        mBtnGuideStepStart = (findViewById(R.id.btnGuideStepStart));
        mBtnGuideStep1Try = (findViewById(R.id.btnGuideStep1Try));
        mBtnGuideStep2Try = (findViewById(R.id.btnGuideStep2Try));
        mTvGuideStep1Tip = (TextView) (findViewById(R.id.tvGuideStep1Tip1));
        mTvGuideStep1Pre = (TextView) (findViewById(R.id.tvGuideStep1Pre1));
        mTvGuideStep2Tip = (TextView) (findViewById(R.id.tvGuideStep2Tip1));
        mTvGuideStep2Pre = (TextView) (findViewById(R.id.tvGuideStep2Pre1));
        updateGuideTextColor(mTvGuideStep1Tip, R.string.strid_play_game_PlayGameGuide_ControlTypeIntroduce_tips, R.string.strid_play_game_PlayGameGuide_ControlTypeIntroduce_tips_highlight_part);
        updateGuideTextColor(mTvGuideStep1Pre, R.string.strid_play_game_PlayGameGuide_OneFingerNotify_tips, R.string.strid_play_game_PlayGameGuide_OneFingerNotify_tips_highlight);
        updateGuideTextColor(mTvGuideStep2Tip, R.string.strid_play_game_PlayGameGuide_MotorStrengthIntroduce_tops, R.string.strid_play_game_PlayGameGuide_MotorStrengthIntroduce_tops_highlight_part);
        updateGuideTextColor(mTvGuideStep2Pre, R.string.strid_play_game_PlayGameGuide_ThreeFingerNotify_tips, R.string.strid_play_game_PlayGameGuide_ThreeFingerNotify_tips_highlight);
        mBtnGuideStepNext.setOnClickListener(this);
        mBtnGuideStepStart.setOnClickListener(this);
        mBtnGuideStep1Try.setOnClickListener(this);
        mBtnGuideStep2Try.setOnClickListener(this);
    }

    public void updateGuideTextColor(TextView tv, @StringRes int content, @StringRes int colorPart) {
        tv.setText(
                StringUtils.buildColoredSpan(content, colorPart, getResources().getColor(R.color.nplay_color_pink))
        );
    }

    /**
     * Left empty so the back key does nothing; the screen is left only through the close gesture
     * or a dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The send is wrapped in a runnable handed to the base class's sendData, which decides where
     * the bytes are delivered to Cocos.
     */
    @Override
    public void renderCoco2d(final byte[] data) {
        sendData(new Runnable() {
            @Override
            public void run() {
                sendCocos2dxData(data);
            }
        });
    }

    /**
     * Each call shows the view for the current step and then moves the counter on. Steps 1, 3 and
     * 6 come from the Try, Next and Start buttons, and steps 2 and 5 come from touch releases
     * checked in processCocos2dData. Step 6 stores the has-played flag, removes the overlay and
     * reveals the normal controls.
     */
    @Override
    public void showPlayGuidNext() {
        AppLogger.debug(TAG, "guide->showPlayGuidNext:" + this + ":" + mGuideStepIndex);
        switch (mGuideStepIndex) {
            // Step 0 dims the top bar with semi-transparent black while the guide overlay is up.
            case 0:
                mBtnEightMode.setVisibility(View.INVISIBLE);
                mRlGuide.setVisibility(View.VISIBLE);
                mRlGuideStep1.setVisibility(View.VISIBLE);
                mFlTopBar.setBackgroundColor(Color.parseColor("#7F000000"));
                break;
            // The tip blinks with the endless fade until the user's press dims it in
            // processCocos2dData.
            case 1:

                mRlGuideStep1Tip.setVisibility(View.VISIBLE);
                mRlGuideStep1.setVisibility(View.INVISIBLE);
                mRlGuideStep1Tip.clearAnimation();
                mRlGuideStep1Tip.startAnimation(buildForeverAlphaAnimation());
                break;
            case 2:
                mFlGuideStepNext.setVisibility(View.VISIBLE);
                mRlGuideStep1Tip.clearAnimation();
                mRlGuideStep1Tip.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mLlGuideStep2.setVisibility(View.VISIBLE);
                mFlGuideStepNext.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mRlGuideStep2Tip.setVisibility(View.VISIBLE);
                mLlGuideStep2.setVisibility(View.INVISIBLE);
                mRlGuideStep2Tip.clearAnimation();
                mRlGuideStep2Tip.startAnimation(buildForeverAlphaAnimation());
                break;
            case 5:
                mFlGuideStepStart.setVisibility(View.VISIBLE);
                mRlGuideStep2Tip.clearAnimation();
                mRlGuideStep2Tip.setVisibility(View.INVISIBLE);
                break;
            // Guide finished: restores the transparent top bar and shows the close area, tiles,
            // mode button and high tip.
            case 6:
                mFlTopBar.setBackgroundColor(Color.TRANSPARENT);
                mFlGuideStepStart.setVisibility(View.INVISIBLE);
                mPresenter.saveLocFlagHasPlayed();
                mRlGuide.setVisibility(View.GONE);

                mFlClose.setVisibility(View.VISIBLE);
                mLLEightMode.setVisibility(View.VISIBLE);
                mBtnEightMode.setVisibility(View.VISIBLE);
                showHighTip();
                break;
        }
        mGuideStepIndex++;
    }

    /**
     * LoadingDialogManager is keyed by this activity for both show and dismiss.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            LoadingDialogManager.show(this);
        } else {
            LoadingDialogManager.dismiss(this);
        }
    }

    /**
     * Called during teardown, so it closes every dialog this screen may own, including the loading
     * indicator.
     */
    @Override
    public void dismissAllDialog() {
        dismissRenameDialog();
        dismissSjDialog();
        dismissShortTimeDialog();
        this.showLoading(false);
    }

    @Override
    public void quit() {
        finish();
    }

    /**
     * Pauses play and closes the panel, then shows a two-image dialog that the user must answer:
     * it cannot be cancelled, and each image dismisses it and reports true or false through doSj.
     * The dialog is built once and reused, and it is not shown while the activity is finishing.
     */
    @Override
    public void showSJDialog() {
        mPresenter.pause();  // 弹出双级对话框的时候，发送暂停指令
        hideEightMode();
        if (mDialogSj == null) {
            mDialogSj = new Dialog(this, R.style.MDialog);
            mDialogSj.setContentView(R.layout.play_dialog);
            ImageView mIvShuang = (ImageView) mDialogSj.findViewById(R.id.iv_play_shuang);
            ImageView mIvJiong = (ImageView) mDialogSj.findViewById(R.id.iv_play_jiong);
            mDialogSj.setCancelable(false);
            mDialogSj.setCanceledOnTouchOutside(false);
            mIvShuang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialogSj.dismiss();
                    mPresenter.doSj(true);
                }
            });
            mIvJiong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogSj.dismiss();
                    mPresenter.doSj(false);
                }
            });
        }
        mPresenter.pausePlay();
        if (!isFinishing()) mDialogSj.show();
    }

    /**
     * Dismisses only if the dialog has been built and is on screen.
     */
    private void dismissSjDialog() {
        if (mDialogSj != null && mDialogSj.isShowing()) {
            mDialogSj.dismiss();
        }
    }

    /**
     * Guide buttons advance the guide. The mode button toggles the panel, first cancelling any
     * tile slides still running so their listeners cannot fire late.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGuideStep1Try:
            case R.id.btnGuideStep2Try:
            case R.id.btnGuideStepNext:
            case R.id.btnGuideStepStart:
                showPlayGuidNext();
                break;
            case R.id.btnEightMode:
                clearAnimators(oaListLeft);
                clearAnimators(oaListRight);
                // Opening slides every tile in with staggered delays: even index i waits i × 30 ms
                // and odd index i waits (i − 1) × 30 ms, so tiles 4 and 5 both start after 120 ms.
                if (!mIsEightModeShowing) { //show eight mode layout two seesions
                    for (int i = 0; i < mVEightModes.length; i++) {
                        mVEightModes[i].clearAnimation();
                        if (i % 2 == 0) {
                            translateLeftItems(i, mVEightModes[i], i * 30, false);
                        } else {
                            translateRightItems(i, mVEightModes[i], (i - 1) * 30, false);
                        }
                    }
                    // changeBg gets the state before the toggle, so opening the panel shows the
                    // text label and closing it restores the mode icon.
                    changeBg(mIsEightModeShowing);
                } else {
                    // Closing shrinks the selected tile back, slides all tiles out, hides the
                    // vibration overlay and retracts every extended paw by passing -1.
                    for (int i = 0; i < mVEightModes.length; i++) {
                        mVEightModes[i].clearAnimation();

                        if (mVEightModes[i].isSelected()) {
                            resetViewSize(mVEightModes[i]);
                        }
                        if (i % 2 == 0) {
                            translateLeftItems(i, mVEightModes[i], i * 30, true);
                        } else {
                            translateRightItems(i, mVEightModes[i], (i - 1) * 30, true);
                        }
                    }
                    changeBg(mIsEightModeShowing);
                    mIvVib.clearAnimation();
                    mIvVib.setVisibility(View.GONE);

                    animateMimiPaw(-1, false);
                }
                mIsEightModeShowing = !mIsEightModeShowing;
                // Cocos data stops reaching the base class while the panel is open.
                mIsPreventGldraw = mIsEightModeShowing;
                changeMimiBg(mIsEightModeShowing);
                // Closing tells the presenter to leave eight mode. Opening starts the random jump
                // loop; the actual mode is chosen when the last tile's slide-in ends and clicks
                // mEightModeClickIndex.
                if (!mIsEightModeShowing) {
                    mPresenter.changeModeEight(true, false, 0);

                }else {
                    startRandomJumpEightModeAnim();
                }
                break;


            case R.id.btnCloseLeft:
                detectCloseCondition(true);
                break;
            case R.id.btnCloseRight:
                detectCloseCondition(false);
                break;
        }
    }

    /**
     * 改变八模的背景
     */
    private void changeBg(boolean isEightModeShow) {
        // The argument is the state before the toggle, so the false branch runs as the panel
        // opens. Plain and mimi skins differ only in colour and background drawable.
        if (!isEightModeShow) {
            if (!mIsSkinView) {
                mBtnEightMode.setBackground(null);
                mBtnEightMode.setText(StringUtils.getFormattedString(R.string.strid_play_cocos2d_immersive));
            } else {
                mBtnEightMode.setBackground(null);
                mBtnEightMode.setTextColor(Color.WHITE);
                mBtnEightMode.setText(StringUtils.getFormattedString(R.string.strid_play_cocos2d_immersive));
            }
        } else {
            if (!mIsSkinView) {
                mBtnEightMode.setText("");
                mBtnEightMode.setBackgroundResource(R.drawable.sis_hardware_eightmodes);

            } else {
                mBtnEightMode.setTextColor(Color.parseColor("#ff8aa0"));
                mBtnEightMode.setBackgroundResource(R.drawable.selector_btn_nplay_mode_switch);
                mBtnEightMode.setText(StringUtils.getFormattedString(R.string.strid_play_cocos2d_eight_modes));
            }

        }
    }

    /**
     * Held flags for each close button, set and cleared in onTouch.
     */
    private boolean mBtnCloseLeftPressed, mBtnCloseRightPressed;

    /**
     * Compares this press with the other side's last press. Example: left at 1000 ms and right at
     * 1060 ms gives a difference of 60, which is under 100, so the screen closes. With right at
     * 1200 ms the difference is 200, so the prompt on the opposite side animates in asking for the
     * other hand. The sum check stops a first press from matching an empty record.
     */
    private void detectCloseCondition(boolean isLeft) {
        long eventTime = SystemClock.uptimeMillis();

        long diffTime = Math.abs((isLeft ? eventTime : mLeftClickTime) - (isLeft ? mRightClickTime : eventTime));
        AppLogger.debugConcat(TAG, "diffTime:" + diffTime + ">>", mLeftClickTime, ":", mRightClickTime);
        AppLogger.debugConcat(TAG, "diffTime:" + diffTime + ">>", isLeft ? eventTime : mLeftClickTime, ":", isLeft ? mRightClickTime : eventTime);
        if (diffTime < mTwoFingerSlotTime && mLeftClickTime + mRightClickTime > 0) {
            mIvPromptLeft.clearAnimation();
            mIvPromptRight.clearAnimation();
            mIvPromptLeft.setVisibility(View.INVISIBLE);
            mIvPromptRight.setVisibility(View.INVISIBLE);
            // Drops the pending hide of a prompt so it cannot run after the gesture has succeeded.
            mHandlerClose.removeCallbacksAndMessages(this);

            doCloseByHand();
        } else {
            final View showView;
            final View hideView;
            if (isLeft) {
                showView = mIvPromptRight;
                hideView = mIvPromptLeft;
            } else {
                showView = mIvPromptLeft;
                hideView = mIvPromptRight;
            }
            // The prompt appears on the side that was not pressed, pointing the user to the button
            // still missing.
            delayHideView(showView, hideView, !isLeft);

        }
        // This press is stored only after the comparison, so it is never compared with itself.
        mLeftClickTime = isLeft ? eventTime : mLeftClickTime;
        mRightClickTime = isLeft ? mRightClickTime : eventTime;
    }

    @Override
    public void showHighTip() {
        if (mIsFirstHigh && mType == TYPE_PLAY_NEW) {
            mIsHideHighTip = false;
            mLLHighTip.setVisibility(View.VISIBLE);
            mTvHighTip1.clearAnimation();
            mTvHighTip2.clearAnimation();
            mIvHigh.clearAnimation();
            AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
            alphaAnimation1.setFillAfter(true);
            alphaAnimation1.setStartOffset(1500);
            alphaAnimation1.setDuration(1000);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
            alphaAnimation2.setFillAfter(true);
            alphaAnimation2.setStartOffset(1500);
            alphaAnimation2.setDuration(2000);
            mTvHighTip1.startAnimation(alphaAnimation1);
            mTvHighTip2.startAnimation(alphaAnimation2);
            YAnimation.YListener listener = new YAnimation.YListener() {
                int previousAngle = 0;

                @Override
                public void onAlpha(float alpha) {
                    mIvHigh.setAlpha(alpha);
                }

                @Override
                public void onRoateY(float rotateY) {
                    // Swaps the icon face as the turn crosses an edge: going from 85 to 95 degrees
                    // shows the back image, and crossing 270 shows the front again. The first
                    // callback sees previousAngle 0 and sets the front.
                    int angle = (int) rotateY % 360;
                    // 转过正面/背面时切换图片
                    if (previousAngle < 0.001f) {
                        mIvHigh.setImageResource(R.drawable.sis_hardware_high_front);
                    } else if (previousAngle < 90 && angle >= 90) {
                        mIvHigh.setImageResource(R.drawable.sis_hardware_high_back);
                    } else if (previousAngle < 270 && angle >= 270) {
                        mIvHigh.setImageResource(R.drawable.sis_hardware_high_front);
                    }
                    previousAngle = angle;
                }
            };
            YAnimation yAnimation = new YAnimation();
            yAnimation.setRepeatCount(Animation.INFINITE);
            yAnimation.setDuration(5000);
            yAnimation.setStartOffset(1500);
            yAnimation.setListener(listener);
            mIvHigh.startAnimation(yAnimation);
        }
    }


    /**
     * mIsHideHighTip only records that the tip was hidden; the running animations keep going on
     * the hidden views.
     */
    @Override
    public void hideHighTip() {
        mIsHideHighTip = true;
        mLLHighTip.setVisibility(View.INVISIBLE);
    }

    private boolean mIsEightModeShowing = false;
    /**
     * 显示切换模式今时时间小的对话框
     */
    @Override
    public void showShortTimeDialog() {
        if (mOneMinuteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(StringUtils.getFormattedString(R.string.strid_play_game_unSaved));
            builder.setNegativeButton(StringUtils.getFormattedString(R.string.strid_play_game_continue),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mPresenter.resumePlay();
                            mOneMinuteDialog.dismiss();
                        }
                    }
            );
            builder.setPositiveButton(StringUtils.getFormattedString(R.string.strid_play_game_exit),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mOneMinuteDialog.dismiss();
                            finish();
                        }
                    }
            );
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mPresenter.resumePlay();
                }
            });
            mOneMinuteDialog = builder.create();

        }
        mPresenter.pausePlay();
        mOneMinuteDialog.show();

    }

    private void dismissShortTimeDialog() {
        if (mOneMinuteDialog != null && mOneMinuteDialog.isShowing()) {
            mOneMinuteDialog.dismiss();
        }
    }

    /**
     * The presenter answers a rename with an empty string on success, which closes the dialog, or
     * with an error text. The first error fades in and then shakes; later errors shake only. If no
     * rename dialog was built, it just dismisses.
     */
    @Override
    public void responseRenameDialog(String text) {
        if (mErrorName != null) {
            if (TextUtils.isEmpty(text)) {
                dismissRenameDialog();
            } else {
                mErrorName.setText(text);
                if (mErrorName.getVisibility() != View.VISIBLE) {
                    animationAlpha(mErrorName);
                } else {
                    animationTranslate(mErrorName, 7);
                }
            }


        } else {
            dismissRenameDialog();
        }
    }

    /**
     * Clearing the reference makes the next showRenameWaveDialog build a fresh Dialog.
     */
    public void dismissRenameDialog() {
        if (mDialogRename != null && mDialogRename.isShowing()) {
            mDialogRename.dismiss();
            mDialogRename = null;
        }
    }

    @Override
    public void showRenameWaveDialog() {
        // The content view and listeners are set on every call, so mErrorName always points at the
        // error text of the current layout.
        if (mDialogRename == null) {
            mDialogRename = new Dialog(this, R.style.MDialog);
        }
        mDialogRename.setCancelable(false);
        mDialogRename.setCanceledOnTouchOutside(false);
        mDialogRename.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDialogRename.setContentView(R.layout.dialog_play_rename);
        final EditText nameEdit = (EditText) mDialogRename.findViewById(R.id.ed_name);
        mErrorName = ((TextView) mDialogRename.findViewById(R.id.error));
        View backView = mDialogRename.findViewById(R.id.back);
        View saveView = mDialogRename.findViewById(R.id.saveView);
        // Focus and the soft keyboard are requested after 500 ms, once the dialog window has had
        // time to appear.
        nameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                nameEdit.setFocusable(true);
                InputMethodManager inputManager = (InputMethodManager) nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameEdit, 0);
            }
        }, 500);
        // Input is limited to 20 characters by LengthLimitWatcher.
        nameEdit.addTextChangedListener(new LengthLimitWatcher(nameEdit, 20));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back sends an empty name to the presenter and closes at once.
                mPresenter.doRename("");
                mDialogRename.dismiss();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save keeps the dialog open; it closes only when the presenter answers through
                // responseRenameDialog with an empty text.
                mPresenter.doRename(nameEdit.getText().toString().trim());
            }
        });
        mDialogRename.show();
    }

    @Override
    public boolean isRenameDialogShowing() {
        return mDialogRename != null && mDialogRename.isShowing();
    }

    /**
     * cocos2dx发过来的消息
     *
     * @param data
     */
    @Override
    protected void onReceiveCocos2dxData(byte[] data) {
        if (_thatRef == null || _thatRef.get() == null
                ) {
            return;
        }
        NPlayActivity playActivity = _thatRef.get();
        if (playActivity.isFinishing()
                ) {
            return;
        }

        if (!playActivity.mIsPreventGldraw
                && playActivity.mType == TYPE_PLAY_NEW
                ) {

            super.onReceiveCocos2dxData(data);
        }

        Message message = Message.obtain();
        message.what = HANDLER_WHAT_ARG_COCO2DATA;
        message.obj = data;
        mHandler.sendMessage(message);
    }

    /**
     * 手动关闭
     */
    private void doCloseByHand() {
        mIvPromptRight.clearAnimation();
        mIvPromptLeft.clearAnimation();
        mIvPromptLeft.setVisibility(View.INVISIBLE);
        mIvPromptRight.setVisibility(View.INVISIBLE);

        if (mPresenter.hasPlayedOneMinute()) {
            mPresenter.setStopProcessVib();
            showSJDialog();
        } else if (TYPE_PLAY_NEW == mType) {
            showShortTimeDialog();
        } else {
            mPresenter.pausePlay();
            quit();
        }
    }

    /**
     * Removes earlier callbacks posted under this activity's token and schedules the new prompt to
     * hide after one second. The prompt grows from zero over 300 ms after a 100 ms delay, with the
     * pivot at 20% or 80% of its width, and it becomes visible and hides the opposite prompt only
     * when the animation actually starts.
     */
    private void delayHideView(final View showView, final View hideView, final boolean shrinkRight) {
        mHandlerClose.removeCallbacksAndMessages(this);
        mHandlerClose.postAtTime(() -> showView.setVisibility(View.INVISIBLE), this, SystemClock.uptimeMillis() + 1000);
        showView.clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                shrinkRight ? 0.2f : 0.8f, Animation.RELATIVE_TO_SELF, 0.4f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setStartOffset(mTwoFingerSlotTime);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showView.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showView.startAnimation(scaleAnimation);
    }


    /**
     * Places the vibration overlay over the tapped tile at 1.1 times its size, centred: a 100×100
     * tile at (200, 300) gives a 110×110 overlay at margins (195, 295). The listener waits for the
     * next layout pass before animating so the new size is in effect.
     */
    private void buildStartVibEightMode(final int index, final View viewFirst, final ImageView ivVib) {
        final int position[] = new int[2];
        viewFirst.clearAnimation();
        viewFirst.getLocationInWindow(position);
        FrameLayout.LayoutParams lpTmp = (FrameLayout.LayoutParams) ivVib.getLayoutParams();
        float scale = 1.1f;
        lpTmp.width = (int) (viewFirst.getWidth() * scale);
        lpTmp.height = (int) (viewFirst.getHeight() * scale);
        float deltaScale = 0.1f;
        lpTmp.leftMargin = (int) (position[0] - viewFirst.getWidth() * deltaScale / 2);
        lpTmp.topMargin = (int) (position[1] - viewFirst.getHeight() * deltaScale / 2);
        ivVib.setLayoutParams(lpTmp);
        ivVib.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The tile grows to 1.1 over 300 ms. Only if its tag is still true (the click
                // listener sets every tag false, so another tap clears it) and the panel is open
                // does it start the endless horizontal pulse of the overlay, fix the tile's 1.1
                // scale as a property, and wobble it between −5 and 5 degrees.
                if (mIsEightModeShowing) {
                    float fromX = 1f;
                    float toX = 1.1f;
                    float pivotX = 0.5f;
                    float pivotY = 0.5f;
                    ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromX, toX,
                            Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setAnimationListener(new AnimationEndAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (Boolean.valueOf(true).equals(viewFirst.getTag()) && mIsEightModeShowing) {
                                ScaleAnimation scaleAnimation1 = new ScaleAnimation(fromX, 1.18f, fromX, fromX,
                                        Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
                                scaleAnimation1.setDuration(200);
                                scaleAnimation1.setRepeatCount(Animation.INFINITE);
                                scaleAnimation1.setRepeatMode(Animation.REVERSE);
                                ivVib.setAlpha(0.7f);
                                ivVib.startAnimation(scaleAnimation1);
                                viewFirst.setScaleX(toX);
                                viewFirst.setScaleY(toX);
                                ViewCompat.setPivotX(viewFirst, viewFirst.getWidth() / 2f);
                                ViewCompat.setPivotY(viewFirst, viewFirst.getHeight() / 2f);

                                float fromDegree = -5;
                                RotateAnimation rotateAnimation1 = new RotateAnimation(fromDegree, -fromDegree,
                                        Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
                                rotateAnimation1.setDuration(200);
                                rotateAnimation1.setRepeatCount(Animation.INFINITE);
                                rotateAnimation1.setRepeatMode(Animation.REVERSE);

                                viewFirst.startAnimation(rotateAnimation1);
                            }
                        }
                    });
                    viewFirst.startAnimation(scaleAnimation);
                    // The listener removes itself only in the branch where the panel is open.
                    ivVib.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
        // Marks this tile as the current vibration target; it is set after the click listener has
        // reset every tag to false.
        viewFirst.setTag(Boolean.valueOf(true));
    }


    /**
     * Animators started by the last toggle, kept so clearAnimators can cancel them before the next
     * one.
     */
    private List<ObjectAnimator> oaListLeft = new ArrayList<>();
    private List<ObjectAnimator> oaListRight = new ArrayList<>();

    /**
     * The parameter named duration is used as the start delay. Sliding out goes from 0 to minus
     * half the screen in 300 ms. Sliding in comes from minus half the screen, overshoots right by
     * 7% of the tile width per row, and settles at 0 in 500 ms; index 4 with a 200 px tile
     * overshoots by 28 px.
     */
    private void translateLeftItems(final int index, View viewLeft, int duration, boolean isReversed) {
        ObjectAnimator oa;
        if (isReversed) {
            oa = ObjectAnimator.ofFloat(viewLeft, "translationX", 0, -mWindowWidth / 2);
            oa.setDuration(300);
        } else {

            oa = ObjectAnimator.ofFloat(viewLeft, "translationX", -mWindowWidth / 2, viewLeft.getWidth() * 0.07f * (index / 2), 0);
            oa.setDuration(500);

        }

        oa.setInterpolator(new AccelerateInterpolator());
        oa.setStartDelay(duration);
        oa.start();
        oaListLeft.add(oa);
    }

    /**
     * Mirror of translateLeftItems for the right column, passing through 0 before overshooting
     * left and settling.
     */
    private void translateRightItems(final int index, View viewRight, int duration, boolean isReversed) {


        ObjectAnimator oa;
        if (isReversed) {
            oa = ObjectAnimator.ofFloat(viewRight, "translationX", 0, mWindowWidth / 2);
            oa.setDuration(300);
        } else {
            oa = ObjectAnimator.ofFloat(viewRight, "translationX", mWindowWidth / 2, 0, -viewRight.getWidth() * 0.07f * (index / 2),
                    0);
            // When the last tile finishes sliding in, the previously chosen tile is clicked, which
            // selects its mode again through EightModeClickListener. Cancelling through
            // clearAnimators removes this listener first.
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 最后一个滑入后恢复上次选中的模式
                    if (index == mVEightModes.length - 1) {
                        mVEightModes[mEightModeClickIndex].performClick();
                    }
                }
            });
            oa.setDuration(500);
        }
        oa.setStartDelay(duration);
        oa.setInterpolator(new AccelerateInterpolator());
        oa.start();
        oaListRight.add(oa);
    }


    /**
     * Only animators that have started are cancelled, with their listeners removed before the
     * cancel; the list is emptied either way.
     */
    private void clearAnimators(List<ObjectAnimator> oaList) {
        for (int i = 0; i < oaList.size(); i++) {
            ObjectAnimator oa = oaList.get(i);
            if (oa != null && oa.isStarted()) {
                oa.removeAllListeners();
                oa.removeAllUpdateListeners();
                oa.cancel();
            }
        }
        oaList.clear();
    }

    /**
     * Dims a visible view to 0.3 and holds it there with fill-after; the start value is the view's
     * alpha property, not any running animation's value.
     */
    private void startPressAlphaAnimation(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(view.getAlpha(), 0.3f);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(300);
            view.clearAnimation();
            view.startAnimation(alphaAnimation);
        }
    }

    private void startReleaseAlphaAnimation(final View view) {
        startReleaseAlphaAnimation(view, true);
    }

    /**
     * Fades a visible view back to full alpha. With recover it restarts the endless blink
     * afterwards, which the guide tips use; the close area and mode button pass false and stay
     * solid.
     */
    private void startReleaseAlphaAnimation(final View view, boolean recover) {
        if (view.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(view.getAlpha(), 1f);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(300);
            if (recover) {
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.startAnimation(buildForeverAlphaAnimation());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * Blinks from opaque to clear and back, 800 ms each way, until cleared.
     */
    private AlphaAnimation buildForeverAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(800);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        return alphaAnimation;
    }

    /**
     * Frames shown by the countdown, in order.
     */
    private int[] mCountDownRes = new int[]{R.drawable.sis_common_countdown_3, R.drawable.sis_common_countdown_2, R.drawable.sis_common_countdown_1, R.drawable.sis_common_countdown_go,};

    /**
     * Runs once per screen: 6 seconds in total with one tick per second, blocking Cocos forwarding
     * meanwhile. Each tick from the second onward shows the next frame with a grow-and-fade
     * animation; when the timer finishes the image is hidden and the presenter starts the replay.
     */
    private void showCountDown() {
        if (mCoutDownTimer == null) {
            mIsPreventGldraw = true;
            mCoutDownTimer = new CountDownTimer((mCountDownRes.length + 2) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (countDownIndex >= 1 && countDownIndex - 1 < mCountDownRes.length) {
                        mIvCountDown.setImageResource(mCountDownRes[countDownIndex - 1]);
                        startDisappearAnimation(mIvCountDown);

                    }
                    countDownIndex++;
                }

                @Override
                public void onFinish() {
                    mIvCountDown.setVisibility(View.INVISIBLE);
                    mPresenter.startReplay();
                }
            };
            mCoutDownTimer.start();
        }


    }

    /**
     * Picks a random tile other than the selected or last-jumped one by stepping forward once on a
     * clash (7 wraps to 0), then runs the jump after a delay of 2 to 7 seconds. Each jump
     * schedules the next when it ends, and the loop stops once the panel is closed. A jump on a
     * tile that has become the selected one is cancelled when it starts.
     */
    private void startRandomJumpEightModeAnim() {
        if (mIsEightModeShowing) {
            int index = new Random().nextInt(8);
            if (index == mEightModeClickIndex || mLastJumpEightModeIndex == index) {
                index++;
                index %= 8;
            }
            mLastJumpEightModeIndex = index;
            Animation jumpAnim = AnimationUtils.loadAnimation(this, R.anim.anim_nplay_eight_random_jump);
            jumpAnim.setStartOffset(2000 + new Random().nextInt(5000));
            final int targetIndex = index;
            jumpAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (targetIndex == mEightModeClickIndex) {
                        animation.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startRandomJumpEightModeAnim();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mVEightModes[index].startAnimation(jumpAnim);
        }
    }

    /**
     * One listener per tile index. A tap clears every tile's animation, deselects and untags all
     * tiles, selects the tapped one, tells the presenter to enter eight mode with that index, and
     * then starts the vibration effect and paw.
     */
    private class EightModeClickListener implements View.OnClickListener {

        int index = 0;

        public EightModeClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            ImageView viewFirst = null;
            ImageView iv = (ImageView) v;
            for (int ii = 0; ii < mVEightModes.length; ii++) {
                mVEightModes[ii].clearAnimation();
                // The previously selected tile still has the 1.1 property scale; shrinking it to
                // 0.91 brings it back to about 1.0 (1.1 × 0.91 ≈ 1.0). Every other tile is reset
                // directly.
                if (mVEightModes[ii].isSelected() && ii != index) {
                    viewFirst = mVEightModes[ii];

                } else {
                    resetViewSize(mVEightModes[ii]);
                }
                mVEightModes[ii].setSelected(false);
                mVEightModes[ii].setTag(false);
            }
            iv.setSelected(true);
            mPresenter.changeModeEight(false, true, index);
            mIvVib.clearAnimation();
            mIvVib.setVisibility(View.INVISIBLE);
            if (viewFirst != null) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.91f, 1f, 0.91f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                viewFirst.startAnimation(scaleAnimation);
            }

            buildStartVibEightMode(index, iv, mIvVib);
            mEightModeClickIndex = index;

            animateMimiPaw(index);
        }
    }

    /**
     * Disabled while the first finger is down in a new play, so the mode button ignores taps made
     * during play.
     */
    private void enableEightBtn(boolean enable) {
        mBtnEightMode.setEnabled(enable);
    }

    /**
     * Parses the bytes as a PBCCMessage and handles only touch events; every touch event goes to
     * the presenter first, and the rest of the handling applies only to new plays. Bytes that fail
     * to parse are logged and dropped.
     */
    private static void processCocos2dData(final byte[] data) {
        if (_thatRef == null || _thatRef.get() == null
                ) {
            return;
        }
        NPlayActivity playActivity = _thatRef.get();

        try {
            PBCCMessageOuterClass.PBCCMessage myMessage = PBCCMessageOuterClass.PBCCMessage.parseFrom(data);
            final PBCCMessageOuterClass.PBCCMessage.CCMessageId msgId = myMessage.getMsgId();
            PBTouchEventOuterClass.PBTouchEvent touchEvent = null;

            switch (msgId) {
                case CCMessageTouchEvent:
                    touchEvent = myMessage.getMsgData().unpack(PBTouchEventOuterClass.PBTouchEvent.class);
                    int id = touchEvent.getTouch().getId();

                    playActivity.mPresenter.onCocosEventData(touchEvent);
                    switch (touchEvent.getType()) {
                        case TuochEventBegan:
                            if (TYPE_PLAY_NEW == playActivity.mType) {
                                // Only the first finger (id 0) dims the blinking guide tip at
                                // steps 2 and 5 and the visible close area and mode button; any
                                // finger raises maxTouchId.
                                if (id == 0) {
                                    if (playActivity.mGuideStepIndex == 2) {
                                        playActivity.startPressAlphaAnimation(playActivity.mRlGuideStep1Tip);
                                    }
                                    if (playActivity.mGuideStepIndex == 5) {
                                        playActivity.startPressAlphaAnimation(playActivity.mRlGuideStep2Tip);
                                    }
                                    if (playActivity.mFlClose.getVisibility() == View.VISIBLE) {
                                        playActivity.startPressAlphaAnimation(playActivity.mFlClose);
                                        playActivity.enableEightBtn(false);
                                        playActivity.startPressAlphaAnimation(playActivity.mBtnEightMode);
                                    }
                                }

                                playActivity.maxTouchId = playActivity.maxTouchId < id ? id : playActivity.maxTouchId;

                            }
                            break;
                        case TouchEventMoved:
                            playActivity.filterMoveEvent(touchEvent);
                            break;
                        case TouchEventEnded:
                            if (TYPE_PLAY_NEW == playActivity.mType) {
                                // Lifting the first finger restores the dimmed views and checks
                                // the guide. At step 2 a single-finger press (maxTouchId 0)
                                // advances the guide. At step 5 the press must have reached
                                // pointer id 2, for example three fingers down. Otherwise
                                // maxTouchId is reset so the next try starts over.
                                if (id == 0) {
                                    AppLogger.debugConcat(TAG, "guide->TouchEventEnded:" + playActivity + ":" + playActivity.mGuideStepIndex, "->", playActivity.maxTouchId);
                                    if (playActivity.mGuideStepIndex == 2) {
                                        playActivity.startReleaseAlphaAnimation(playActivity.mRlGuideStep1Tip);
                                        if (playActivity.maxTouchId == 0) {
                                            playActivity.showPlayGuidNext();
                                        } else {
                                            playActivity.maxTouchId = 0;
                                        }
                                    }
                                    if (playActivity.mGuideStepIndex == 5) {
                                        playActivity.startReleaseAlphaAnimation(playActivity.mRlGuideStep2Tip);
                                        if (playActivity.maxTouchId == 2) {
                                            playActivity.showPlayGuidNext();
                                        } else {
                                            playActivity.maxTouchId = 0;
                                        }
                                    }
                                    if (playActivity.mFlClose.getVisibility() == View.VISIBLE) {
                                        playActivity.startReleaseAlphaAnimation(playActivity.mFlClose, false);
                                        playActivity.enableEightBtn(true);
                                        playActivity.startReleaseAlphaAnimation(playActivity.mBtnEightMode, false);
                                    }
                                }

                            }
                            break;
                        // Cancellation restores the dimmed views the same way but never advances
                        // the guide or resets maxTouchId.
                        case TouchEventCancelled:
                            if (TYPE_PLAY_NEW == playActivity.mType) {
                                if (id == 0) {
                                    if (playActivity.mGuideStepIndex == 2) {
                                        playActivity.startReleaseAlphaAnimation(playActivity.mRlGuideStep1Tip);
                                    }
                                    if (playActivity.mGuideStepIndex == 5) {
                                        playActivity.startReleaseAlphaAnimation(playActivity.mRlGuideStep2Tip);
                                    }
                                    if (playActivity.mFlClose.getVisibility() == View.VISIBLE) {
                                        playActivity.startReleaseAlphaAnimation(playActivity.mFlClose, false);
                                        playActivity.enableEightBtn(true);
                                        playActivity.startReleaseAlphaAnimation(playActivity.mBtnEightMode, false);
                                    }
                                }

                            }
                            break;
                        default:
                            break;
                    }

                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grows to 1.5 and fades out over 500 ms, visible only while the animation runs.
     */
    private void startDisappearAnimation(final View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSet);
    }

    /**
     * Fades the rename error in over 250 ms and then shakes it.
     */
    private void animationAlpha(final View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(250);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationTranslate(view, 7);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphaAnimation);
    }

    /**
     * Recursive shake: each step slides from 0 to times × 3 px in 50 ms and then calls itself with
     * times − 1 until 0. Starting at 7 gives offsets 21, 18, … 3, 0 over eight steps, about 400
     * ms.
     */
    private void animationTranslate(final View view, final int times) {
        float translateX = times % 2 != 0 ?
                times * 3 : times * 3;
        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, translateX, 0, 0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (times != 0) {
                    animationTranslate(view, times - 1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimation.setDuration(50);
        view.startAnimation(translateAnimation);

    }

    void filterMoveEvent(PBTouchEventOuterClass.PBTouchEvent touchEvent) {
        if (!mIsSkinView) {
        }
    }

    /**
     * The plain skin sends theme 0 to Cocos. The mimi skin swaps the vibration image, collects the
     * first eight children of the paw container into mVPaws, and sends theme 1.
     */
    void initViewMxy() {
        if (!mIsSkinView) {
            setThemeID(0);
            return;
        }
        mIvVib.setImageResource(R.drawable.sis_hardware_button_gesture_mimi_selected_1);
        mVgPaws = (ViewGroup) findViewById(R.id.flPaws);
        mFlBg = findViewById(R.id.flBg);
        for (int i = 0; i < mVPaws.length; i++) {
            mVPaws[i] = mVgPaws.getChildAt(i);
        }
        setThemeID(1);
    }

    /**
     * Wrapped in a runnable so the base class's sendData controls delivery to Cocos.
     */
    private void setThemeID(int themeID) {
        sendData(
                () -> sendCocosThemeID(themeID)
        );
    }

    void animateMimiPaw(int index) {
        animateMimiPaw(index, false);
    }

    /**
     * @param index 为-1的时候清除所有
     */
    void animateMimiPaw(int index, boolean toIdle) {
        // When a paw is extending, every other paw tagged as extended is first retracted by a
        // recursive call with toIdle true; index −1 retracts all paws and does nothing more.
        if (mIsSkinView) {
            if (!toIdle) {
                for (int k = 0; k < mVPaws.length; k++) {
                    if (k != index) {
                        View paw = mVPaws[k];
                        Object tag = paw.getTag();
                        if (tag != null && tag.equals(true)) {
                            paw.setTag(false);
                            animateMimiPaw(k, true);

                        }
                    }
                }
            }

            // Places the paw 10 dp above the tile. A left-column paw ends 13.05 dp past the tile's
            // right edge minus its own width and starts two paw widths off the left edge; a
            // right-column paw ends 13.05 dp left of the tile and starts one paw width past the
            // right edge. The pivot is set at the tile's centre.
            if (index >= 0) {
                int[] position = new int[2];
                ImageView iv = mVEightModes[index];
                iv.getLocationInWindow(position);

                View paw = mVPaws[index];
                float fixWidthOffset = DisplayUtil.dpToPx(getResources(), 10);
                float fixHeightOffset = DisplayUtil.dpToPx(getResources(), 13.05f);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) paw.getLayoutParams();
                lp.topMargin = (int) (position[1] - fixWidthOffset);
                int end = 0;
                float pivotX = 0f;
                float pivotY = 0f;
                int start = 0;
                end = (int) (index % 2 == 0 ?
                        position[0] + iv.getWidth() + fixHeightOffset - paw.getWidth() : position[0] - fixHeightOffset
                );
                start = index % 2 == 0 ?
                        -paw.getWidth() * 2 : mFrameLayout.getWidth() + paw.getWidth();


                pivotX = (position[0] + iv.getWidth() / 2) - end;
                pivotY = (position[1] + iv.getHeight() / 2) - lp.topMargin;
                paw.setLayoutParams(lp);
                // Retracting swaps start and end with three XORs, so the paw moves back
                // off-screen. Extending gives it a random tilt from −15 to 14 degrees about the
                // tile centre.
                if (toIdle) {
                    end ^= start;
                    start ^= end;
                    end ^= start;
                } else {
                    ViewCompat.setPivotX(paw, pivotX);
                    ViewCompat.setPivotY(paw, pivotY);
                    ViewCompat.setRotation(paw, new Random().nextInt(30) - 15);
                }
                // The vertical move follows the tilt: 400 px of travel at 10 degrees gives about
                // 400 × 0.176 ≈ 70.5 px. Extending moves from −70.5 to 0, and retracting moves
                // from 0 to 70.5, using the tilt left from extending.
                final float rotation = paw.getRotation();
                float translateY1 = (float) ((end - start) * Math.tan(rotation / 180f * Math.PI));
                float dy = -translateY1;
                dy = toIdle ? 0 : dy;
                translateY1 = toIdle ? translateY1 : 0;
                TranslateAnimation translateAnimation = new TranslateAnimation(start, end, dy, translateY1);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                // Paws not yet laid out (width 0) skip the follow-up. Otherwise, once extended and
                // while the panel is open, the paw taps along its tilt: half of 43.5 dp toward the
                // screen edge, mirrored for the right column, two back-and-forth cycles every
                // second, forever.
                if (paw.getWidth() != 0 && !toIdle) {
                    final int endTmp = end;
                    translateAnimation.setAnimationListener(new AnimationEndAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (mIsEightModeShowing) {


                                float dx = DisplayUtil.dpToPx(getResources(), 43.5f) / 2f;
                                float dy = (float) (Math.tan(rotation / 180f * Math.PI) * dx);
                                dx *= -1;
                                if (index % 2 != 0) {
                                    dx *= -1;
                                    dy *= -1;
                                }
                                TranslateAnimation translateAnimation = new TranslateAnimation(endTmp, endTmp + dx, 0, -dy);
                                translateAnimation.setDuration(1000);
                                translateAnimation.setInterpolator(new CycleInterpolator(2f));
                                translateAnimation.setRepeatCount(Animation.INFINITE);
                                paw.startAnimation(translateAnimation);
                            }
                        }
                    });
                }
                paw.startAnimation(translateAnimation);
                // The tag records whether this paw is now extended, which the retract loop reads
                // on the next selection.
                paw.setTag(!toIdle);
            }
        }
    }

    /**
     * One paw per tile, index-matched with mVEightModes; filled only for the mimi skin.
     */
    private View[] mVPaws = new View[8];

    private View mFlBg;
    private ViewGroup mVgPaws;

    /**
     * Mimi skin only. Showing picks the long-screen or normal panel background; hiding clears the
     * background and stops every paw animation without changing the paw tags.
     */
    private void changeMimiBg(boolean show) {
        if (mIsSkinView) {
            if (show) {
                mFlBg.setBackgroundResource(App.isScreenLongRatio() ? R.drawable.sis_hardware_bg_mimi_bdms_x : R.drawable.sis_hardware_bg_mimi_bdms);
            } else {
                mFlBg.setBackgroundColor(Color.TRANSPARENT);
                for (int i = 0; i < mVPaws.length; i++) {
                    mVPaws[i].clearAnimation();
                }
            }

        }
    }

}
