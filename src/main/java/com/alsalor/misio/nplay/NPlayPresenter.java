/*
 * Drives one play screen in one of three states: recording a new session, or replaying stored data
 * in one of two playback states. While recording, touch events are fed into a game recorder. Each
 * recorded frame goes through a motor controller that yields a vibration intensity, which is
 * sampled into simplified data and frame statistics and sent to the Bluetooth device. On finish
 * the recording is compressed to a file and uploaded. During playback the decompressed data drives
 * a player controller whose frame callbacks produce vibration, progress and touch rendering.
 * Static mode flags are shared across instances and are reset in the constructor; onCreate must
 * run before the other lifecycle calls because it reads the state.
 */
package com.alsalor.misio.nplay;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.Any;
import com.alsalor.ext.PBCCMessageOuterClass;
import com.alsalor.ext.PBPlayDataOuterClass;
import com.alsalor.ext.PBPlayModeOuterClass;
import com.alsalor.ext.PBTouchEventOuterClass;
import com.alsalor.ext.PBTouchOuterClass;
import com.alsalor.ext.PBVec2OuterClass;
import com.alsalor.ext.pbplayer.controller.PbPlayerController;
import com.alsalor.ext.pbplayer.controller.PbPlayerControllerImpl;
import com.alsalor.ext.pbplayer.parser.PlayData;
import com.alsalor.ext.pbplayer.parser.PlayDataImpl;
import com.alsalor.ext.pbplayer.parser.PlayDataMotorController;
import com.alsalor.ext.pbplayer.parser.PlayDataMotorControllerImpl;
import com.alsalor.ext.pbplayer.parser.PlayGameFrameEvent;
import com.alsalor.ext.pbplayer.parser.PlayGameRecorder;
import com.alsalor.ext.pbplayer.parser.PlayGameRecorderImpl;
import com.alsalor.ext.pbplayer.parser.PointTransform;
import com.alsalor.ext.pbplayer.parser.SimpleData;
import com.alsalor.ext.pbplayer.parser.SimpleDataImpl;
import com.alsalor.ext.pbplayer.parser.SimulateTouchManager;
import com.alsalor.ext.pbplayer.parser.bean.Size;
import com.alsalor.ext.pbplayer.utils.ZLibUtils;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.event.FlipEvent;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.exception.PlayDataNameRepeatException;
import com.alsalor.misio.model.LocationModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.v2.NV2SkinItem;
import com.alsalor.misio.service.MotionControlService;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.LocationStore;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;

/**
 * Acts both as the view's presenter and as the recorder's listener, so recorder frame updates
 * arrive through playGameRecorderDidUpdate on this same object.
 */
public class NPlayPresenter implements PlayGameRecorder.RecorderListener, NPlayContract.IPresenter {

    public static final String TAG = "NPlayPresenter";

    /**
     * Both message codes are handled by the handler below, which runs on the main looper, so
     * vibration and duration updates reach the device and view on the UI thread whatever thread
     * posted them.
     */
    private static final int MSG_VERB_MONSTER = 1; //振动消息
    private static final int MSG_UPDATE_RECORD_DUR = 2; //更新录播时长

    public static final String REPLAY_SUB_TIME_KEY = "replaySubTime";

    public static final String FIRST_PLAY_UID_KEY_PREFIX = "IS_FSPLAY_UID_";
    public static final String FIRST_HIGH_KEY = "SP_KEY_IS_FIRST_HIGH_V2";

    /**
     * Used as the recording frame rate, as the divisor that turns frame counts into seconds, and
     * as the number of zero-intensity frames that pauses recording.
     */
    public static final int FRAME_RATE = 30; //帧率
    private static final int DEFAULT_FPS = 30;

    private NPlayContract.IView view; //view层
    private NPlayActivity activity; //Activity

    /**
     * These fields are static, so every presenter instance shares them; the constructor resets
     * them so values from an earlier screen do not carry over.
     */
    private static Size screenSize;        //屏幕尺寸
    private static int state = 0;        //状态类型：1 录播，2/3 回放
    private static boolean isHighMode = false;     //是否为HighMode
    private static boolean isEightMode = false;    //是否为八板模式
    private static int modeFrameIndex = 0;         //模式中的Frame
    private static int highFrameIndex = 0;         //High模式中的Frame
    private static int eightModeType = 0;          //八板模式的类型

    //数据评估相关
    private PbPlayerController playerController = new PbPlayerControllerImpl();
    /**
     * The motor controller turns each frame event into an intensity and a gesture type; it is
     * initialised with the window size of the recording or of the replayed data.
     */
    private PlayDataMotorController motorController = new PlayDataMotorControllerImpl();
    private PlayGameRecorder gameRecorder = new PlayGameRecorderImpl();
    /**
     * Collects one intensity byte per recorded frame; buildRequestData turns it into the waveform
     * data sent with the upload.
     */
    private SimpleData simpleData = new SimpleDataImpl();
    private PlayData playData = new PlayDataImpl();
    private NPlayContract.IStatistics statistics = new NPlayStatisticsImpl();

    /**
     * In milliseconds; while recording it grows by a fixed step per frame in updateRecordTime,
     * while replaying it is copied from the player controller.
     */
    private long currentDuration = 0; //当前时长
    private long lastRecordTick = 0; //最后一次录制的时间

    private static boolean hasReplayed = false; //是否播放过

    //手势数据
    private int longPressCount = 0; // 按压
    private int circleCount = 0; // 圈圈
    private int pointCount = 0; // 点
    private int straightCount = 0; // 直线

    /**
     * These five values are built lazily in buildRequestData and then reused, so a retried upload
     * after a rename sends the same file and data.
     */
    private PBPlayDataOuterClass.PBPlayData playDataProto = null; // PlayData 的Protobuffer
    private File playDataFile = null; // 播放数据文件
    private byte[] dataBytes = null;  // 字节数据（简单数据）
    private String dataBase64 = null;  // 字节数据（简单数据）Base64
    private String playDuration = null; // 录播时间
    private String locationCity = null; // 位置&地址

    private NV2SkinItem skinItem; //皮肤
    String bleMonsterId; //MonsterId

    private String recordObjectId; // 录播对象ID
    private int authorUid; // 录播人
    private int recordId; //录播ID
    private int recordLength; //录播时长
    private int recordVersion; //录播版本号
    private boolean isActive; //是否为活动录播数据

    /**
     * Counts PID read retries; the Bluetooth callback re-reads while the pre-increment value is
     * below 5, so at most five extra reads follow the first.
     */
    int bleRetryCount = 0; //请求PID的次数
    /**
     * Recorded so destory clears the Bluetooth callback only when this instance installed one.
     */
    private boolean hwInfoCallbackSet = false; //是否已设置蓝牙信息回调

    /**
     * 点的处理
     */
    private PointTransform pointTransform = null;

    private String monsterName = ""; //当前连接的Monster名称

    /**
     * 消息处理
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VERB_MONSTER://请求振动
                    verbMonster(msg.arg1);
                    break;
                case MSG_UPDATE_RECORD_DUR: //更新录播时长
                    view.updateRecordDur(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uptime in milliseconds used by verbMonster's 3000 ms gate.
     */
    private long lastVerbTime = 0;

    private long highModeStartTime = 0; //进入High模式的时间
    private boolean hasReportedHigh = false; //是否已统计High模式
    private int highModeExitCount = 0; //退出High模式次数

    /**
     * Must be created before onCreate; it resets shared static and per-instance state, resolves
     * the device name and starts fetching the device PID when it is not yet known.
     */
    public NPlayPresenter(NPlayContract.IView view, NPlayActivity activity) {

        AppLogger.debug(TAG, "cons:NPlayPresenter:" + Thread.currentThread().getName());

        this.view = view;
        this.activity = activity;

        // The screen size is the target for point transforms and simulated touch generation.
        screenSize = new Size(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);

        isHighMode = false;
        isEightMode = false;

        modeFrameIndex = 0;
        highFrameIndex = 0;

        currentDuration = 0;
        lastRecordTick = 0;

        hasReplayed = false;

        longPressCount = 0;
        circleCount = 0;
        pointCount = 0;
        straightCount = 0;

        playDataProto = null;
        playDataFile = null;
        dataBytes = null;
        dataBase64 = null;
        playDuration = null;
        locationCity = null;

        bleRetryCount = 0;


        // Resolved once here; the upload parameters reuse this value.
        monsterName = resolveMonsterName();

        bleMonsterId = App.getInstance().getBLE().getPid();

        // Only when the Bluetooth layer has no PID yet is a callback installed; it keeps the first
        // non-empty PID value and otherwise re-requests the PID.
        if (TextUtils.isEmpty(bleMonsterId)) {
            //监听蓝牙信息回调，取得PID；失败时最多重试5次
            App.getInstance().getBLE().setHwInfoCallback((key, value) -> {
                // Any other key or an empty value counts as a failed attempt and triggers a
                // re-read until the retry limit is reached.
                if (GattUuids.pidUuid.equals(key) && !TextUtils.isEmpty(value)) {
                    bleMonsterId = value;
                } else if (bleRetryCount++ < 5) {
                    App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);
                }
            });
            // Set before the read request so destory can clear the callback even if no reply ever
            // arrives.
            hwInfoCallbackSet = true;
            App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);//请求PID
        }

    }

    /**
     * Builds the upload parameters, creating each cached part only once: proto, compressed file,
     * waveform bytes, Base64 text, duration and location. Called either on the main thread from
     * uploadPlayData or on a background thread from doSj.
     */
    private NPlayContract.DataCenter.UploadParams buildRequestData(String name) {

        if (playDataProto == null) {
            playDataProto = gameRecorder.createPlayData();
        }

        //写入本地
        if (playDataFile == null) {
            // The proto bytes are compressed before writing, and the resulting file becomes the
            // uploaded payload.
            playDataFile = writePlayDataFile(MiscUtils.compress(playDataProto.toByteArray()));
        }

        //简化的波形数据
        if(dataBytes == null) {
            // Caps the waveform at 30*60 = 1800 samples, which is 60 seconds at 30 frames per
            // second.
            dataBytes = simpleData.createDataWithMaxCount(30*60);//最大30*60帧(60秒)
        }

        //BASE64
        if (dataBase64 == null) {
            dataBase64 = new String(Base64.encodeToString(dataBytes, Base64.DEFAULT));
        }

        if (playDuration == null) {

            // Frame count divided by 30 and truncated, e.g. 905 frames gives 30.17 and then 30
            // seconds; this value only feeds statistics.
            Long dur = new Float((playDataProto.getFramesCount() * 1.0f)/FRAME_RATE).longValue();

            statistics.uesNewGameDuration(dur.intValue());//当前录制的总时长
            statistics.useNewPlayAverageTime(dur.intValue());

            AppLogger.debug(TAG, "recordTime:preparePlayData:dur:" + dur);
            // The uploaded duration instead comes from the frame-counted currentDuration in whole
            // seconds, e.g. 45500 ms becomes "45".
            playDuration = "" + currentDuration/1000;
        }

        // When the province name ends with one of the two localized suffixes the city is used as
        // the position, otherwise the district.
        if (locationCity == null) {

            LocationModel model = LocationStore.loadLocation();
            String province = model.getProvince();
            String city = model.getCity();
            String district = model.getDistrict();
            String position;
            if (province.endsWith(StringUtils.getFormattedString(R.string.strid_profile_info_address_province)) //省
                    || province.endsWith(StringUtils.getFormattedString(R.string.strid_profile_info_address_autonomous_regions))) { //自治区
                position = city;
            } else {
                position = district;
            }
            locationCity = position;
        }

        long time = System.currentTimeMillis() / 1000;

        // isFavorite is set by doSj before any upload path reaches this point.
        String isFavourite = isFavorite ? "1" : "0";

        int skinId = skinItem != null ? skinItem.id : 0;

        return new NPlayContract.DataCenter.UploadParams(
                playDataFile, name, dataBase64, playDuration, locationCity, isFavourite,
                time, monsterName, "2", TextUtils.isEmpty(bleMonsterId) ? "" : bleMonsterId, skinId, analysisBean);
    }

    /**
     * 上传播放数据
     */
    @Override
    public void uploadPlayData(String title) {

        // Line breaks are removed from the title before it is used as the upload name.
        final String name = StringUtils.removeLineBreaks(title);
        view.showLoading(true);
        // Loading stays visible until either the rename prompt or quitting takes over.
        NPlayDataCenter.PlayActions.uploadWithCallback(buildRequestData(name), new NPlayDataCenter.EmptyCallBack() {
            @Override
            public void onResult(Object obj) {
                showRenameDialog((String) obj);
            }

            @Override
            public void onEnd() {
                view.quit();
            }

            //处理异常
            @Override
            public void onError(String result, Throwable e) {
                // A duplicate-name failure keeps the screen open so the user can rename; doRename
                // then calls back into this method with the new title.
                if (!(e instanceof PlayDataNameRepeatException)) {
                    view.quit();
                }
            }

            /**
             * 弹出重命名弹出框
             * @param error 错误
             */
            public void showRenameDialog(String error) {
                // An empty result changes nothing, so loading stays shown until onEnd or onError
                // acts.
                if (!TextUtils.isEmpty(error)) {
                    view.responseRenameDialog(error);
                    view.showLoading(false);
                }
            }
        });
    }

    /**
     * Monster振动
     *
     * @param level 震动等级
     */
    @Override
    public void verbMonster(int level) {
        // Vibration is sent only while a device is connected and more than 3000 ms of uptime have
        // passed since lastVerbTime.
        if (App.isBleConnected()) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // lastVerbTime is written only in the disconnected branch below, so the gate measures
            // time since a disconnected state was last seen.
            if (uptimeMillis - lastVerbTime > 3000) {
                // level is the motor PWM of PlayDataMotorController.update; the device takes a level (0..20)
                App.getInstance().getBLE().vibrate(simpleData.pwmToLevel((byte) level));
            } else {
                AppLogger.debug(TAG, "count-down:" + (SystemClock.uptimeMillis() - lastVerbTime));
            }
        } else {
            lastVerbTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * 初始化，视图大小及脚本
     */
    @Override
    public void setReplayData(byte[] replayData, int version) {
        // Replay data arrives zlib-compressed; versions below 2 use the older layout, version 2
        // uses the protobuf layout, and higher versions call neither initialiser here.
        byte[] unzippedData = ZLibUtils.decompress(replayData);

        if (version < 2)//老版本数据
            playData.initWithV0V1Data(unzippedData);
        else if (version == 2)
            playData.initWithGPBData(unzippedData); //GPB数据

        AppLogger.debug(TAG, "setReplayData:playData:" + Arrays.toString(unzippedData));
        AppLogger.debug(TAG, "setReplayData:>" + version + ">>>>" + playData.getFps());

        // Since && binds tighter than ||, this reparses as protobuf when old data reports above
        // 100 fps, or when any data reports below 20 fps.
        if(version < 2 && playData.getFps() > 100 || playData.getFps() < 20) {
            playData.initWithGPBData(unzippedData); //GPB数据
        }
        AppLogger.debug(TAG, "fps:" + playData.getFps());

        // The motor controller and player both work in the recorded window's coordinates and frame
        // rate.
        motorController.initWithWindowWidth(playData.getWindowWidth(), playData.getWindowHeight());
        playerController.initWithData(playData);
        playerController.setControllerListener(controllerListener);

        // Maps points from the recorded window size onto this screen's size for Touch-mode
        // playback rendering.
        if (playData != null)
            pointTransform = (new PointTransform()).initWithSrcSize(new Size(playData.getWindowWidth(), playData.getWindowHeight()), screenSize);

    }

    /**
     * 设置皮肤
     *
     * @param item 皮肤规格
     */
    @Override
    public void setSkin(NV2SkinItem item) {
        skinItem = item;
    }

    /**
     * 开始播放
     */
    @Override
    public void startReplay() {
        playerController.start();
    }

    /**
     * 生命周期Create
     *
     * @param intent 启动参数
     */
    @Override
    public void onCreate(Bundle intent) {

        // Duration counters restart for every created screen.
        currentDuration = 0;
        lastRecordTick = 0;

        //启动
        state = intent.getInt("state");
        // These extras identify the replayed record and are used later by doSj and
        // hasPlayedOneMinute.
        authorUid = intent.getInt("authorUid");
        recordId = intent.getInt("record_id");
        recordLength = intent.getInt("record_length");
        recordObjectId = intent.getString("_id");
        recordVersion = intent.getInt("record_version", 0);
        isActive = intent.getBoolean("active", false);

        // Only recording registers for flip events and starts the motion service; destory undoes
        // both under the same state check, so state must not change between the two calls.
        if (state == NPlayActivity.TYPE_PLAY_NEW) { //是录播：启动监听
            EventBus.getDefault().register(this);

            activity.startService(new Intent(activity, MotionControlService.class));
            // Recording uses the app window size at 30 fps, so recorded coordinates are in that
            // window's space.
            motorController.initWithWindowWidth(App.getWindowSize()[0], App.getWindowSize()[1]);
            gameRecorder.initWithWindowSize(App.getWindowSize()[0], App.getWindowSize()[1], FRAME_RATE);
            gameRecorder.setRecorderListener(this);
            gameRecorder.start();
        }
        statistics.clickUseHardwareCount();
        // A scene reset clears any touch points left from a previous screen.
        resetScene();
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Recording pauses the recorder, and both playback states pause the player.
        if (state == NPlayActivity.TYPE_PLAY_NEW) {
            gameRecorder.pause();
        }
        if (state == NPlayActivity.TYPE_PLAY_BACK || state == NPlayActivity.TYPE_PLAY_WAVE) {
            playerController.pause();
        }
        // A forced message always sends level 0, stopping the device regardless of the zero-frame
        // suppression.
        sendVerbMessage(0, true);
        sendVerbMessage(0, true);
    }

    /**
     * 销毁
     */
    @Override
    public void destory() {
        // Gesture counts gathered per frame in playGameRecorderDidUpdate are reported only when a
        // recording ends.
        if (state == NPlayActivity.TYPE_PLAY_NEW) {
            EventBus.getDefault().unregister(this);

            App.getAppContext().stopService(new Intent(App.getAppContext(), MotionControlService.class));
            gameRecorder.stop();
            statistics.newGameGestureUseCount(NPlayContract.IStatistics.GestureType.LPRESS, longPressCount);
            statistics.newGameGestureUseCount(NPlayContract.IStatistics.GestureType.CIRCLE, circleCount);
            statistics.newGameGestureUseCount(NPlayContract.IStatistics.GestureType.CLICK, pointCount);
            statistics.newGameGestureUseCount(NPlayContract.IStatistics.GestureType.LINE, straightCount);
        } else if (state == NPlayActivity.TYPE_PLAY_BACK || state == NPlayActivity.TYPE_PLAY_WAVE) {
            // Clearing the listener stops further frame callbacks from reaching this presenter.
            playerController.stop();
            playerController.setControllerListener(null);
        }

        // Reports which kind of finish happened based on whether eight mode was active at the end.
        if (isEightMode) {
            statistics.newPlayGameFinish(1);
        } else {
            statistics.newlayGameImmersionFinish(1);
        }

        // Only the callback installed by this instance's constructor is removed.
        if (hwInfoCallbackSet) {
            App.getInstance().getBLE().setHwInfoCallback(null);
            hwInfoCallbackSet = false;
        }

        sendVerbMessage(0, true);
        sendVerbMessage(0, true);
    }

    /**
     * 请求振动
     *
     * @param level 等级
     */
    public void requestVerb(int level) {
        // Once vibration processing is stopped by setStopProcessVib or doSj, no further vibration
        // requests are queued from frame updates.
        if (!isVibStopped) {
            sendVerbMessage(level, false);
        }
    }

    int zeroFrameCount = 0;

    /**
     * Posts a vibration level to the main-thread handler, sending only the first of a run of zero
     * levels; e.g. levels 5, 0, 0, 0, 7 post 5, 0 and 7.
     */
    public void sendVerbMessage(int level, boolean forceSend) {
        // Forcing resets the zero run and overrides the requested level with 0.
        if (forceSend) {
            zeroFrameCount = 0;
            level = 0;
        } else if (level == 0) {
            // The counter is reset by any non-zero level, so the next zero after activity is sent
            // again.
            zeroFrameCount++;
            if (zeroFrameCount > 1)
                return;
        } else {
            zeroFrameCount = 0;
        }
        // Non-zero levels are dropped once the activity is finishing, while zero stop messages
        // still go out.
        if (level > 0) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }
        // The level travels in arg1 to handleMessage, which passes it to verbMonster.
        Message msg = Message.obtain();
        msg.what = MSG_VERB_MONSTER;
        msg.arg1 = level;
        handler.sendMessage(msg);
    }

    /**
     * 判断是不是用户第一次使用'high模式'
     *
     * @return true:是
     */
    @Override
    public boolean isFirstHigh() {
        // The flag is stored per user id and reads as true until saveLocFlagFirstHigh writes
        // false.
        return App.getInstance().sp.getBoolean(FIRST_HIGH_KEY + AccountStore.getUid(), true);
    }

    /**
     * 记下用户已经使用'high模式'的这个事实
     */
    @Override
    public void saveLocFlagFirstHigh() {
        App.getInstance().sp.putBoolean(FIRST_HIGH_KEY + AccountStore.getUid(), false);
    }

    /**
     * 判断是不是用户第一次使用'自由'
     *
     * @return true:是
     */
    @Override
    public boolean isFirstPlay() {
        // Like isFirstHigh, this uses a per-user key that defaults to true.
        return App.getInstance().sp.getBoolean(FIRST_PLAY_UID_KEY_PREFIX + AccountStore.getUid(), true);
    }

    /**
     * 记下用户已经使用'自由'的这个事实
     */
    @Override
    public void saveLocFlagHasPlayed() {
        App.getInstance().sp.putBoolean(FIRST_PLAY_UID_KEY_PREFIX + AccountStore.getUid(), false);
    }

    private boolean isFavorite = true; //是否收藏

    /**
     * 触摸事件
     *
     * @param pbEvent 触摸事件
     */
    @Override
    public void onCocosEventData(PBTouchEventOuterClass.PBTouchEvent pbEvent) {
        // Touch input is recorded only in the recording state; during playback it is ignored here.
        if (state == NPlayActivity.TYPE_PLAY_NEW) {

            // Each touch restarts the recorder if the idle check paused it, and clears the idle
            // frame count.
            gameRecorder.start();
            idleFrameCount = 0;//重置空闲次数

            if (pbEvent != null) {
                int touchId = pbEvent.getTouch().getId();
                PBVec2OuterClass.PBVec2 point = pbEvent.getTouch().getPoint();

                // Ended and cancelled touches both close the touch id in the recorder.
                switch (pbEvent.getType()) {
                    case TuochEventBegan:
                        gameRecorder.touchBeginAt(touchId, point.getX(), point.getY());
                        break;
                    case TouchEventMoved:
                        gameRecorder.touchMoveTo(touchId, point.getX(), point.getY());
                        break;
                    case TouchEventEnded:
                    case TouchEventCancelled:
                        gameRecorder.touchEnd(touchId);
                        break;
                }
            }
        }
    }

    /**
     * 切换八板模式
     *
     * @param isClick  是否被点击
     * @param isActive 是否激活
     * @param modeType 八板类型
     */
    @Override
    public void changeModeEight(boolean isClick, boolean isActive, int modeType) {
        // The isActive parameter here shadows the field of the same name.
        if (isActive)
            enterEightMode(isClick, modeType);
        else
            exitEightMode();
    }

    /**
     * 暂停
     */
    @Override
    public void pausePlay() {
        // Unlike pause, every non-recording state goes to the player controller here.
        if (state == NPlayActivity.TYPE_PLAY_NEW) {
            gameRecorder.pause();
        } else {
            playerController.pause();
        }
    }

    /**
     * 恢复
     */
    @Override
    public void resumePlay() {
        if (state == NPlayActivity.TYPE_PLAY_NEW) {
            gameRecorder.start();
        } else {
            playerController.start();
        }

    }

    /**
     * 根据手机朝向设置High模式
     *
     * @param event High模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlipEvent event) {
        // Flip events are honoured only while system auto-rotation is on; a missing setting counts
        // as on (default 1).
        int autoRotate = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 1);
        AppLogger.debug(TAG, "onMessageEvent..." + autoRotate);
        // Only event type 1 is handled: value 3 enters High mode and value 2 leaves it, other
        // values do nothing.
        if (1 == autoRotate) {
            switch (event.type) {
                case 1:
                    switch (event.value) {
                        case 2:
                            exitHighMode();
                            break;
                        case 3:
                            enterHighMode();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 停止振动处理
     */
    @Override
    public void setStopProcessVib() {
        // After this both frame callbacks skip all processing, including recording statistics and
        // playback updates.
        isVibStopped = true;
    }

    /**
     * 结束游戏：收藏或提交
     *
     * @param isFavorite 是否收藏
     */
    @Override
    public void doSj(boolean isFavorite) {
        // Stops frame processing and pauses the recorder before any upload data is built, so the
        // recording does not grow further.
        isVibStopped = true;
        gameRecorder.pause();
        requestVerb(0);
        this.isFavorite = isFavorite;

        // Stores the submit time in seconds since the epoch.
        long time = System.currentTimeMillis() / 1000;
        App.getInstance().sp.putLong(REPLAY_SUB_TIME_KEY, time);

        if (isFavorite) {
            statistics.useGameFavCount(state);
            statistics.uesFavCount();
        } else {
            statistics.useGameJionCount(state);
        }

        // Recording as a guest only quits; as a signed-in user, a favourite opens the rename
        // dialog and the upload happens later through doRename.
        switch (state) {
            case NPlayActivity.TYPE_PLAY_NEW:
                if (!AccountStore.isGuest()) {
                    if (isFavorite) {
                        view.showRenameWaveDialog();
                        break;
                    }
                    // The proto is created here on the calling thread, so the background build
                    // below reuses it instead of reading the recorder from another thread.
                    if (playDataProto == null) {
                        playDataProto = gameRecorder.createPlayData();
                    }
                    //后台生成并上传数据
                    Single.fromCallable(() -> buildRequestData(""))
                            .subscribeOn(AsyncSchedulers.threadPoolScheduler())
                            .subscribe(params -> NPlayDataCenter.PlayActions.upload(params), Throwable::printStackTrace);
                    // The screen quits right away, and the background upload uses an empty name.
                    view.quit();
                    break;
                }
                view.quit();
                break;
            case NPlayActivity.TYPE_PLAY_BACK: {
                // Playback seconds come from the player, e.g. 95400 ms gives 95.
                int playSeconds = (int) (playerController.getCurDuration() / 1000);
                statistics.uesActiveUIPlayDuration(playSeconds);
                statistics.useActivePlayAverageTime(playSeconds);
                // Replays of this state identify the record by its parsed object id, while the
                // other playback state uses recordId and the active flag.
                NPlayDataCenter.PlayActions.favourRecord(state, this.isFavorite, ParseUtils.parseInt(recordObjectId), false, (int) (currentDuration / 1000));
                view.quit();
                break;
            }
            case NPlayActivity.TYPE_PLAY_WAVE: {
                int playSeconds = (int) (playerController.getCurDuration() / 1000);
                statistics.uesMemoryUIPlayDuration(playSeconds);
                statistics.useRePlayAverageTime(playSeconds);
                NPlayDataCenter.PlayActions.favourRecord(state, this.isFavorite, recordId, isActive, (int) (currentDuration / 1000));
                view.quit();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 重命名后上传
     *
     * @param title 名字
     */
    @Override
    public void doRename(String title) {
        uploadPlayData(title);
    }

    /**
     * 进入High模式
     */
    private void enterHighMode() {
        // High mode changes apply only after the view reports the hand game has started.
        if (view.isHandGameStart()) {
            AppLogger.debug(TAG, "enterHightMode");
            if (!isHighMode) {
                view.hideHighTip();
            }
            // In the recording state, entering High mode also restarts a paused recorder and
            // clears the idle count.
            isHighMode = true;
            if (state == NPlayActivity.TYPE_PLAY_NEW) {
                idleFrameCount = 0;//重置空闲次数
                gameRecorder.start();
            }

            // The recorder marks subsequent frames as High mode.
            gameRecorder.updateHgithMode(true);

            highModeStartTime = SystemClock.uptimeMillis();
            statistics.usePlayHighCount();
            view.hideEightMode();
            // The High-mode count is reported once per presenter instance.
            if (!hasReportedHigh) {
                statistics.toWaveContainHighCount(1);
                hasReportedHigh = true;
            }
        }
    }

    /**
     * 退出High模式
     */
    private void exitHighMode() {
        // Leaving High mode also restores the eight-mode view.
        if (view.isHandGameStart()) {
            AppLogger.debug(TAG, "exitHightMode");
            if (isHighMode) {
                view.hideHighTip();

                // Counts real transitions only, because isHighMode is checked before it is
                // cleared.
                highModeExitCount++;
            }
            isHighMode = false;

            gameRecorder.updateHgithMode(false);

            view.resumeEightMode();
            // Reports the time spent in High mode in whole seconds, only when a start time was
            // recorded, then clears it so repeated exits do not report again.
            if (highModeStartTime != 0) {
                statistics.usePlayHighAverageTime((SystemClock.uptimeMillis() - highModeStartTime) / 1000);
                highModeStartTime = 0;
            }
        }
    }

    /**
     * 进入八板模式
     */
    private void enterEightMode(boolean isClick, int modeType) {
        // The type is passed to the recorder so recorded frames carry the selected eight-mode
        // variant.
        isEightMode = true;
        eightModeType = modeType;

        gameRecorder.updateEightMode(true, eightModeType);

        statistics.newPlayEightGesture(modeType, 1);
        // As with High mode, entering eight mode in the recording state restarts a paused recorder
        // and clears the idle count.
        if (state == NPlayActivity.TYPE_PLAY_NEW) {
            idleFrameCount = 0;//重置空闲次数
            gameRecorder.start();
        }
        if (isClick) {
            statistics.newPlayGameEightDecathlonButton(1);
        }
    }

    /**
     * 退出八板模式
     */
    private void exitEightMode() {
        isEightMode = false;
        eightModeType = 0;

        gameRecorder.updateEightMode(false, 0);

        statistics.newPlayGameBack(1);
    }

    /**
     * 录播超过1分钟
     */
    @Override
    public boolean hasPlayedOneMinute() {

        // Pushes the current duration to the view before checking it.
        view.updateRecordDur(currentDuration);

        AppLogger.debug(TAG, "hasPlayedOneMinute:duration:" + currentDuration + ">" + Thread.currentThread().getName());

        // Reported only when replaying in the wave state a record whose author is not the
        // signed-in user.
        if (state == NPlayActivity.TYPE_PLAY_WAVE && (AccountStore.getUid() != authorUid)) {
            statistics.useReplayOtherWaveLessOneMinuteCount();
        }

        // Strictly greater than 60000 ms, so exactly 60000 returns false.
        return currentDuration > 60 * 1000;
    }

    /**
     * Remembers the previous frame's mode so a mode change can reset the scene and frame indices.
     */
    private PBPlayModeOuterClass.PBPlayMode.Mode lastPlayMode = null;

    /**
     * 分发播放类型
     *
     * @param updateEvent 更新事件
     * @param mode        播放类型
     */
    private void dispatchPlayMode(PlayGameFrameEvent updateEvent, PBPlayModeOuterClass.PBPlayMode.Mode mode) {
        // A null mode does nothing and leaves lastPlayMode unchanged.
        if (mode != null) {

            // On a mode change, touch points are cleared and the simulated animations restart from
            // frame 0.
            if (lastPlayMode != mode) {
                //重置框架
                resetScene();
                highFrameIndex = 0;
                modeFrameIndex = 0;
            }

            if (mode == PBPlayModeOuterClass.PBPlayMode.Mode.Touch) { //屏幕触摸

                // Recorded touches are rendered only during playback.
                if (state != NPlayActivity.TYPE_PLAY_NEW)
                    renderTouchEvents(updateEvent.getTouchEvent(), mode);

            } else if (mode == PBPlayModeOuterClass.PBPlayMode.Mode.High) { //High 模式

                // High mode renders simulated touches in every state, including recording, and
                // advances its own frame index.
                List<PBTouchEventOuterClass.PBTouchEvent> touchEvents = SimulateTouchManager.getInstance().mode(PBPlayModeOuterClass.PBPlayMode.Mode.High, highFrameIndex, screenSize);
                renderTouchEvents(touchEvents, mode);
                highFrameIndex++;

            } else {
                //1-8八板 模拟渲染
                if (state != NPlayActivity.TYPE_PLAY_NEW)
                    renderTouchEvents(SimulateTouchManager.getInstance().mode(mode, modeFrameIndex, screenSize), mode);

                // The eight-mode index advances even while recording, when nothing is rendered, so
                // the simulation stays in step with frames.
                modeFrameIndex++;
            }

            lastPlayMode = mode;
        }
    }

    /**
     * 触发event到来
     */
    private PbPlayerController.ControllerListener controllerListener = new PbPlayerController.ControllerListener() {

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onPlayPause() {

        }

        // Called for every player frame; it updates progress and duration, drives vibration from
        // the motor controller and renders the frame's mode.
        @Override
        public void onPlayUpdate(PlayGameFrameEvent updateEvent) {

            // No work is done once the activity is finishing or vibration processing has been
            // stopped.
            if (activity != null && !activity.isFinishing()) {

                if (!isVibStopped) { //是否已停止振动处理

                    long readIndex = playerController.getReadIndex();
                    long curIndex = playerController.getFrameCount();

                    float progress = 0;

                    // Progress is the read index over the total frames, e.g. 150 of 600 gives
                    // 0.25; with zero frames it stays 0.
                    if (curIndex != 0) {
                        progress = readIndex * 1.0f / curIndex;
                    }

                    currentDuration = playerController.getCurDuration();

                    if (state == NPlayActivity.TYPE_PLAY_WAVE || state == NPlayActivity.TYPE_PLAY_BACK) { //回放时更新进度
                        view.updateProgress(progress);
                    }

                    motorController.setFrameEvent(updateEvent);
                    // The motor is stepped by one frame of the replayed data's own rate, e.g. 1/30
                    // s at 30 fps.
                    int intensity = motorController.update(1.0f / playData.getFps());
                    requestVerb(intensity);

                    PBPlayModeOuterClass.PBPlayMode.Mode mode = null;
                    if (updateEvent.getToFrame() != null)
                        if (updateEvent.getToFrame().getPlayMode() != null)
                            mode = updateEvent.getToFrame().getPlayMode().getMode();


                    // The mode comes from the target frame; a missing frame or play mode leaves it
                    // null and nothing is rendered.
                    dispatchPlayMode(updateEvent, mode);
                }
            }
        }

        @Override
        public void onPlayFinish() {

        }
    };

    /**
     * 播放游戏记录数据开始
     */
    @Override
    public void playGameRecorderDidStart() {

    }

    /**
     * 播放游戏记录数据停止
     */
    @Override
    public void playGameRecorderDidStop(PBPlayDataOuterClass.PBPlayData playData) {

    }

    /**
     * 播放游戏记录数据暂停
     */
    @Override
    public void playGameRecorderDidPause() {

    }

    /**
     * Recording time grows by a fixed 1000/FRAME_RATE = 33 ms per frame once lastRecordTick is
     * non-zero (integer division), so 30 frames add 990 ms rather than 1000.
     */
    private void updateRecordTime(boolean idle) {
        if (NPlayActivity.TYPE_PLAY_NEW == state) {
            long now = SystemClock.uptimeMillis();
            if (idle)
                lastRecordTick = now;
            // The zero check covers only an unset tick; an idle frame sets the tick first and so
            // still takes the adding branch.
            if (lastRecordTick == 0) {
                lastRecordTick = now;
            } else {
                currentDuration += (1000/FRAME_RATE);
                lastRecordTick = SystemClock.uptimeMillis();
            }
            AppLogger.debug(TAG, "recordTime:" + currentDuration + " >>" + idle);
        }
    }

    /**
     * Counts zero-intensity frames since the last touch or mode entry; non-zero frames do not
     * reset it.
     */
    int idleFrameCount = 0;

    /**
     * Duration in ms at the last posted view update.
     */
    private long lastReportedDuration = 0;

    /**
     * 报告进度
     */
    private void reportProgress(int duration) {
        // Posts only after more than 1000 ms have passed since the last report; with 33 ms steps
        // the first post comes at frame 31 (1023 ms), since 30 frames give 990.
        if(duration - lastReportedDuration > 1000) {
            Message msg = Message.obtain();
            msg.arg1 = duration;
            msg.what = MSG_UPDATE_RECORD_DUR;
            handler.sendMessage(msg);
            lastReportedDuration = duration;
        }
    }

    /**
     * Shared by both frame callbacks and requestVerb; once true it is never cleared in this class.
     */
    private boolean isVibStopped = false;

    /**
     * 播放游戏记录数据更新
     *
     * @param updateEvent 更新事件数据
     */
    @Override
    public void playGameRecorderDidUpdate(PlayGameFrameEvent updateEvent) {

        // Frames arriving after the activity starts finishing are ignored.
        if (activity == null || activity.isFinishing()) {//强制停止
            return;
        }
        if (!isVibStopped) { //是否已停止振动处理
            motorController.setFrameEvent(updateEvent);
            // Recording steps the motor by a fixed 1/30 s to match the recording rate.
            int intensity = motorController.update(1 / 30f);

            if (intensity == 0) {
                idleFrameCount++;
            }

            // After 30 zero-intensity frames the recorder is paused and the frame is not analysed;
            // the next touch or mode entry resets the count and restarts it.
            if (idleFrameCount >= (FRAME_RATE*1)) { //如果静默了指定的帧数
                //主动停止录制
                gameRecorder.pause();

            } else {

                // Gesture counts grow by one per frame of that gesture type, so they measure
                // frames, not distinct gestures.
                PlayDataMotorController.MotorControType type = motorController.getControType();

                if (type != null) {
                    switch (type) {
                        case MotorControTypeLongpress: //长按
                            longPressCount++;
                            break;
                        case MotorControTypeCurve: //曲线
                            circleCount++;
                            break;
                        case MotorControTypePoint: //点
                            pointCount++;
                            break;
                        case MotorControTypeStraight: //直线
                            straightCount++;
                            break;
                        default:
                            break;
                    }
                }

                // Analysis runs before the sample is stored and vibration is requested, using the
                // same intensity value.
                recordFrameAnalysis(updateEvent, intensity);

                // The intensity is narrowed to a byte for the waveform data.
                simpleData.pushLevel((byte) intensity);

                requestVerb(intensity);

                PBPlayModeOuterClass.PBPlayMode.Mode mode = null;
                if (updateEvent.getToFrame() != null)
                    if (updateEvent.getToFrame().getPlayMode() != null)
                        mode = updateEvent.getToFrame().getPlayMode().getMode();

                // Frames with no mode, or Touch frames with no touch events, are passed to
                // updateRecordTime as idle.
                if (mode == null) {
                    updateRecordTime(true);
                } else {
                    if (mode == PBPlayModeOuterClass.PBPlayMode.Mode.Touch) {
                        updateRecordTime(updateEvent == null || updateEvent.getTouchEvent() == null || updateEvent.getTouchEvent().isEmpty());
                    } else {
                        updateRecordTime(false);
                    }
                }

                // Dispatching also handles mode-change resets and High-mode simulated touches
                // during recording.
                dispatchPlayMode(updateEvent, mode);

                // Duration is narrowed to int for the message argument.
                reportProgress((int) currentDuration);
            }
        }
    }

    /**
     * 渲染屏幕坐标
     */
    private void renderTouchEvents(List<PBTouchEventOuterClass.PBTouchEvent> touchEvents, PBPlayModeOuterClass.PBPlayMode.Mode mode) {
        // Each touch event becomes its own touch message, packed as a protobuf Any and sent to the
        // view as bytes.
        for (PBTouchEventOuterClass.PBTouchEvent event : touchEvents) {

            PBCCMessageOuterClass.PBCCMessage.Builder ccMessageBuilder = PBCCMessageOuterClass.PBCCMessage.newBuilder();
            ccMessageBuilder.setMsgId(PBCCMessageOuterClass.PBCCMessage.CCMessageId.CCMessageTouchEvent);

            // Only recorded Touch-mode events during playback are mapped from the source window to
            // this screen; simulated modes are already generated with the screen size.
            if (pointTransform != null && event != null && mode == PBPlayModeOuterClass.PBPlayMode.Mode.Touch && state != NPlayActivity.TYPE_PLAY_NEW) {

                PBTouchEventOuterClass.PBTouchEvent.Builder eventBuilder = event.toBuilder();
                PBTouchOuterClass.PBTouch touch = eventBuilder.getTouch();

                if (touch != null) {

                    PBVec2OuterClass.PBVec2 vec2 = touch.getPoint();

                    if (vec2 != null) {
                        PointF pointf = new PointF(vec2.getX(), vec2.getY());

                        pointf = pointTransform.transformFromSrc(pointf);

                        touch = touch.toBuilder().setPoint(vec2.toBuilder().setX(pointf.x).setY(pointf.y)).build();

                        eventBuilder.setTouch(touch);

                        event = eventBuilder.build();
                    }

                }

            }

            // An event whose touch or point is missing is sent unchanged.
            ccMessageBuilder.setMsgData(Any.pack(event));
            view.renderCoco2d(ccMessageBuilder.build().toByteArray());

        }
    }

    /**
     * 重置场景
     */
    private void resetScene() {
        // Sends a scene event, then an ended touch for ids 0 to 3, so up to four active touch
        // points are cleared.
        PBCCMessageOuterClass.PBCCMessage.Builder ccMessageBuilder = PBCCMessageOuterClass.PBCCMessage.newBuilder();
        ccMessageBuilder.setMsgId(PBCCMessageOuterClass.PBCCMessage.CCMessageId.SceneEvent);

        view.renderCoco2d(ccMessageBuilder.build().toByteArray());

        for (int touchId = 0; touchId < 4; touchId++) {
            ccMessageBuilder = PBCCMessageOuterClass.PBCCMessage.newBuilder();
            ccMessageBuilder.setMsgId(PBCCMessageOuterClass.PBCCMessage.CCMessageId.CCMessageTouchEvent);

            PBTouchEventOuterClass.PBTouchEvent.Builder eventBuilder = PBTouchEventOuterClass.PBTouchEvent.newBuilder();

            PBTouchOuterClass.PBTouch.Builder touchBuilder = PBTouchOuterClass.PBTouch.newBuilder();
            touchBuilder.setId(touchId);

            eventBuilder.setTouch(touchBuilder.build());
            eventBuilder.setType(PBTouchEventOuterClass.PBTouchEvent.TouchEventType.TouchEventEnded);

            ccMessageBuilder.setMsgData(Any.pack(eventBuilder.build()));
            view.renderCoco2d(ccMessageBuilder.build().toByteArray());
        }
    }

    /**
     * 写入ProtoBuffer文件到临时目录中
     *
     * @param protoData 播放数据
     * @return 文件
     */
    private File writePlayDataFile(byte[] protoData) {

        // Writes the compressed recording to a file named by the current time in milliseconds,
        // under external storage when mounted, otherwise under the app's files directory.
        File pbFile = null;

        try {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                pbFile = new File(Environment.getExternalStorageDirectory() + "/misio/loadingData/" + System.currentTimeMillis());
            } else {
                pbFile = new File(activity.getFilesDir() + "/misio/loadingData/" + System.currentTimeMillis());
            }

            if (!pbFile.getParentFile().exists()) {
                pbFile.getParentFile().mkdirs();
            }
            // Parent directories are created first, since createNewFile fails without them.
            pbFile.createNewFile();

            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pbFile))) {
                bos.write(protoData);
                bos.flush();
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the returned File can exist as an object
            // even when the write did not complete.
            e.printStackTrace();
        }

        // Null is returned only when the failure happens before the File is constructed.
        return pbFile;
    }

    /**
     * Per-recording frame statistics at 30 fps; the same object is passed in the upload
     * parameters.
     */
    PlayRecordAnalysisBean analysisBean = new PlayRecordAnalysisBean(30);//新建对象

    /**
     * 将动画分析后的结果应用到对象中
     *
     * @param mfEvent    mfEvent
     * @param motorLevel motorLevel
     */
    public void recordFrameAnalysis(PlayGameFrameEvent mfEvent, int motorLevel) {

        // Counts every analysed frame, so the mode counts below sum to at most this value.
        analysisBean.totalCount++;

        if (mfEvent != null) { //是否变化

            // A mode event with an old mode counts as a mode change.
            if (mfEvent.getModeEvent() != null) {
                if (mfEvent.getModeEvent().getOldPlayMode() != null) {
                    analysisBean.changeCount++;
                }
            }
        }

        //统计模式
        PBPlayModeOuterClass.PBPlayMode playMode = mfEvent.getToFrame().getPlayMode();

        // Exactly one mode counter grows per frame, based on the target frame's mode.
        switch (playMode.getMode()) {

            case Touch:
                analysisBean.touchCount++;
                break;
            case R8_1:
                analysisBean.eight1Count++;
                break;
            case R8_2:
                analysisBean.eight2Count++;
                break;
            case R8_3:
                analysisBean.eight3Count++;
                break;
            case R8_4:
                analysisBean.eight4Count++;
                break;
            case R8_5:
                analysisBean.eight5Count++;
                break;
            case R8_6:
                analysisBean.eight6Count++;
                break;
            case R8_7:
                analysisBean.eight7Count++;
                break;
            case R8_8:
                analysisBean.eight8Count++;
                break;
            case High:
                analysisBean.highCount++;
                break;
            default:
                break;

        }

        //统计力度
        if (motorLevel > 0 && motorLevel <= 50) {
            // Intensities 1 to 50 count as weak and 51 to 100 as strong; 0 and values above 100
            // add to neither.
            analysisBean.weekCount++;
        } else if (motorLevel >= 51 && motorLevel <= 100) {
            analysisBean.strongCount++;
        }
    }

    /**
     * Plain counter holder; all counts start at 0 and are only incremented by recordFrameAnalysis.
     */
    class PlayRecordAnalysisBean {
        public int fps;

        // 全部记录次数
        public int totalCount;
        // touch模式
        public int touchCount;
        // 1模式
        public int eight1Count;
        // 2模式
        public int eight2Count;
        // 3模式
        public int eight3Count;
        // 4模式
        public int eight4Count;
        // 5模式
        public int eight5Count;
        // 6模式
        public int eight6Count;
        // 7模式
        public int eight7Count;
        // 8模式
        public int eight8Count;
        // 高模式
        public int highCount;
        // 模式改变次数
        public int changeCount;
        // 力度(1-50)
        public int weekCount;
        // 力度(51-100)
        public int strongCount;

        /**
         * Takes a boxed Integer, which is unboxed into the int field.
         */
        public PlayRecordAnalysisBean(Integer fps) {
            this.fps = fps;
        }

        @Override
        public String toString() {
            // Produces a readable dump of every counter.
            return "PlayRecordAnalysisBean{" +
                    "fps=" + fps +
                    ", totalCount=" + totalCount +
                    ", touchCount=" + touchCount +
                    ", eight1Count=" + eight1Count +
                    ", eight2Count=" + eight2Count +
                    ", eight3Count=" + eight3Count +
                    ", eight4Count=" + eight4Count +
                    ", eight5Count=" + eight5Count +
                    ", eight6Count=" + eight6Count +
                    ", eight7Count=" + eight7Count +
                    ", eight8Count=" + eight8Count +
                    ", highCount=" + highCount +
                    ", changeCount=" + changeCount +
                    ", weekCount=" + weekCount +
                    ", strongCount=" + strongCount +
                    '}';
        }
    }

    /**
     * @return 取出Monster名
     */
    private String resolveMonsterName() {
        // Looks up the device name by matching the connected device's address against monster_id
        // in the account's stored list.
        String monsterIdTarget = App.getInstance().getBLE().getDeviceAddress();
        String ret = "";
        // When App.islanguage is true the lookup is skipped and the name stays empty.
        if (!App.islanguage) {

            BaseMsg retMsg = AccountStore.getMonsterList();
            if (retMsg != null && retMsg.data != null) {
                MonsterListModel model = (MonsterListModel)retMsg.data;
                // The first match wins; if nothing matches, an empty name is returned.
                for (MonsterListBean bean : model.list) {//按Monster ID查找名称
                    if (monsterIdTarget.equals(bean.getMonster_id())) {
                        ret = bean.getMonster();
                        break;
                    }
                }
            }
        }
        return ret;
    }
}
