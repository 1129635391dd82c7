/*
 * Runs a timed exercise session that is guided by audio and drives a BLE device. resetKgeStates
 * builds a queue of 100 WorkoutState stages: six prepare stages, sixty tighten/relax stages in
 * fifteen cycles, one IDEAL stage and thirty-three breath steps. A one-second RxJava interval
 * calls processNextStage, which plays each stage's prompt, sends its vibration levels, starts view
 * animations, updates the remaining counts and pops the stage once its time is used up. A second
 * interval, every 100 ms, samples temperature and pressure while hold recording is on and
 * refreshes the live readouts. toggleWorkout moves between start, pause and resume, and both
 * tickers and these calls share the started, paused, finished and recording flags. When the queue
 * empties, uploadHealthScore stores a local record; when online, it then uploads the scores and
 * then the compressed samples before closing the page.
 */
package com.alsalor.misio.nworkout;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.SimpleModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nworkout.model.Stage;
import com.alsalor.misio.nworkout.model.WorkoutParams;
import com.alsalor.misio.nworkout.model.WorkoutState;
import com.alsalor.misio.presenter.model.DeviceUploadAttachInfo;
import com.alsalor.misio.presenter.model.KegelMotion;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DateUtils2;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The constructor resets state straight away, which calls the view to show dialogs and labels, so
 * the view must be ready to receive calls when the presenter is built.
 */
public class NWorkoutPresenter implements NWorkoutContract.Presenter {
    public static final String TAG = "NWorkoutPresenter";

    public static final String KEY_IS_WORKOUT = "isworkout";
    /**
     * Equals the number of frap stages (15 cycles of 4). With it, breath-step indices restart at 0
     * after the frap stages and the IDEAL stage: the first breath step is added when the queue
     * holds 67 stages, giving 67 - 6 - 60 - 1 = 0.
     */
    public static final int BREATH_INDEX_OFFSET = 60;
    public static final String KEY_SOUND_ENABLE = "NWorkout.isSoundEnable";
    public static final String KEY_INTENSITY_TRAINING = "intensity_training";
    /**
     * Level sent on the last stage of each frap cycle and on the last step of each breath group
     * built with breathVibrations; every other stage sends 0.
     */
    private static int RELAX_VIBRATE_STRENGTH = 14;
    /**
     * Prepended by processNextStage to a stage's level list whenever that list sums above zero, so
     * it goes out as a separate command ahead of the levels.
     */
    public static final int VIBRATE_LEAD_MS = 30;

    /**
     * Number of breath groups, whose group indexes run from 0 to 4. The breath display shows 5 - 1
     * - groupIndex, counting from 4 down to 0.
     */
    public static final int SHORT_REPEAT_COUNT = 5;
    /**
     * Number of frap cycles, whose group indexes run from 0 to 14. Frap ticks show 15 - 1 -
     * groupIndex, counting from 14 down to 0.
     */
    public static final int FULL_REMAIN_TIMES = 15;
    /**
     * Matches the sum of the breath step durations built in resetKgeStates: 18 + 12 + 12 + 12 + 20
     * + 12 + 14 = 100. The breath countdown shows 99 on its first tick.
     */
    public static final int BREATH_TIME_SECONDS = 100;
    /**
     * The sixty frap stage durations sum to 179 seconds and the IDEAL stage adds 1, giving 180. It
     * is also the remaining time shown before the frap phase starts.
     */
    public static final int REMAIN_TIME_SECONDS = 180;
    /**
     * Base for getUsedSeconds and the total time sent with an uploaded record. Used time is this
     * value minus the remaining seconds of the counted stages.
     */
    public static final int TOTAL_TIME_SECONDS = 266;
    public static final int DEFAULT_STEP = 1;

    Activity activity;
    NWorkoutContract.View view;
    /**
     * Whether prompts and the background play at volume 1. Only muteSounds and unmuteSounds change
     * it, and playPrompt reads it for each new prompt.
     */
    private boolean soundOn = false;

    /**
     * Count of ticks spent in frap stages and in breath stages; each drives its phase's
     * remaining-time display, and only resetKgeStates sets them back to 0.
     */
    private int frapElapsed = 0;
    private int breathElapsed = 0;
    /**
     * loadAudioIds never assigns this field, so it stays -1 and the first prepare stage plays no
     * prompt.
     */
    private int audioStart = -1;
    private int audioSecond = -1;
    private int audioWelcome = -1;
    private int audioEase = -1;
    private int audioExpiration = -1;
    private int audioInhaleAndEase = -1;
    private int audioInhale = -1;
    private int audioExpirationAndTighten = -1;
    private int audioPrompt1 = -1;
    private int audioPrompt10 = -1;
    private int audioPrompt11 = -1;
    private int audioPrompt12 = -1;
    private int audioPrompt13 = -1;
    private int audioPrompt14 = -1;
    private int audioPrompt15 = -1;
    private int audioPrompt16 = -1;
    private int audioPrompt2 = -1;
    private int audioPrompt3 = -1;
    private int audioPrompt4 = -1;
    private int audioPrompt5 = -1;
    private int audioTighten = -1;
    private int audioPrepare = -1;
    private int audioEnd = -1;
    private int audioPrompt6 = -1;
    private int audioPrompt7 = -1;
    /**
     * playPrompt recreates promptPlayer for every prompt. backgroundPlayer is created once per
     * resetKgeStates and loops; releasePlayers frees both and sets them to null.
     */
    private MediaPlayer promptPlayer;
    private MediaPlayer backgroundPlayer;
    private boolean introShown = false;
    /**
     * Queue size right after the six prepare stages (6). It is subtracted so that frap stage
     * indices start at 0.
     */
    private int stageOffset;
    private int pendingPromptId = -1;
    /**
     * workoutStarted lets the state ticker run. workoutPaused blocks both the state ticker and
     * sampling. bleRecording turns true on the first frap tick and stays true for the session.
     */
    private boolean workoutStarted;
    private boolean workoutPaused;
    private boolean bleRecording;
    /**
     * Set when the queue empties so that the state ticker's filter drops further ticks and the
     * upload runs once; doOnTerminate in the upload chain sets it back to false.
     */
    boolean finished;

    /**
     * Filled by sampleBle at most ten times a second and cleared by resetKgeStates. Both lists are
     * compressed and sent with the trace upload, which only follows a successful record upload.
     */
    private List<Byte> tempSamples = new ArrayList<>();
    private List<Short> pressSamples = new ArrayList<>();

    private StatisticsReporter statsReporter;
    /**
     * Queue consumed from the head by processNextStage. Its size also measures progress in
     * isKgeFullComplete and decides which breath animations run.
     */
    private LinkedList<WorkoutState> stages = new LinkedList<>();
    /**
     * Version strings read when the presenter is built; uploadHealthScore uses them when the
     * attach info carries empty versions.
     */
    private String hardwareVersionFallback;
    private String softwareVersionFallback;
    /**
     * Stops the local record from being inserted and broadcast a second time during this
     * presenter's life; resetKgeStates does not clear it.
     */
    private boolean recordSaved = false;
    /**
     * While true, playPrompt creates the next prompt but does not start it.
     */
    private boolean soundPaused = false;

    private Subscription tickSubscription;
    private Subscription pollSubscription;
    /**
     * Receives only the one-second ticks that pass startStateTicker's filter, so it runs only
     * while the session is started, not finished and not paused.
     */
    private Action1 stateTicker = new Action1<Long>() {
        @Override
        public void call(Long tick) {
            processNextStage();
        }
    };

    /**
     * Used only to log the gap between consecutive state ticks.
     */
    long lastTickMillis = SystemClock.uptimeMillis();
    /**
     * The last prompt resource played. A stage whose sound equals it stays silent, so the three
     * consecutive audioWelcome prepare stages play that prompt once. Playing audioSecond resets it
     * to 0.
     */
    private int lastBreathSoundId = 0;
    /**
     * Set when the next stage to run is a breath step of group 0; the following tick clears it and
     * stops hold recording.
     */
    boolean breathPending = false;
    /**
     * Runs every 100 ms on the main thread for as long as subscribe is in effect, including before
     * start and while paused.
     */
    private Action1 uiTicker = new Action1<Long>() {
        @Override
        public void call(Long l) {
            // Samples only while the session runs unpaused and hold recording has begun; the
            // readouts below refresh on every tick either way.
            if(workoutStarted && bleRecording && !workoutPaused) {
                sampleBle();
            }
            view.setPress(String.valueOf(App.getInstance().getBLE().getPress()));
            view.updateTemp(App.getInstance().getBLE().getTemperature());
        }
    };

    /**
     * initBleCallbacks must run before resetKgeStates, because it loads the stored intro flag that
     * resetKgeStates uses to choose between the intro dialog and the play button.
     */
    public NWorkoutPresenter(Activity activity, NWorkoutContract.View view) {
        this.activity = activity;
        this.view = view;
        statsReporter = new StatisticsReporter(activity);
        initBleCallbacks();
        resetKgeStates();
        // Captured before any session starts, so that uploadHealthScore has something to fall back
        // on if the attach info lacks versions.
        hardwareVersionFallback = App.getInstance().getBLE().getHardwareVersion();
        softwareVersionFallback = App.getInstance().getBLE().getSoftwareVersion();
    }

    /**
     * Clears buffered device data, turns on notifications and sends every pressure callback to the
     * arc progress view. It also loads whether the intro dialog has already been shown.
     */
    private void initBleCallbacks() {
        App.getInstance().getBLE().dataManager.releaseBackData();
        App.getInstance().getBLE().setNotify(true);
        App.getInstance().getBLE().setPressCallBack(new BLEManagerClass.PressCallBack() {
            @Override
            public void onResult(int value) {
                view.setArcProgress(value);
            }
        });
        introShown = App.getInstance().sp.getBoolean(KEY_IS_WORKOUT, false);
    }

    /**
     * Stores the flag once; later calls do nothing because introShown is already true.
     */
    public void saveKgeIntroDialogHasOpendState() {
        if(!introShown) {
            App.getInstance().sp.putBoolean(KEY_IS_WORKOUT, true);
            introShown = true;
        }
    }

    /**
     * The looping background starts at volume 0; applySoundState then raises it to 1 if the stored
     * sound setting is on, and that setting defaults to true.
     */
    private void initSounds() {
        loadAudioIds();
        backgroundPlayer = MediaPlayer.create(activity, R.raw.kegel_audio_background);
        backgroundPlayer.setLooping(true);
        backgroundPlayer.setVolume(0, 0);
        applySoundState(App.getInstance().sp.getBoolean(KEY_SOUND_ENABLE, true));
    }

    /**
     * Only stores resource ids, and players are created when a prompt plays. audioStart is not set
     * here.
     */
    private void loadAudioIds() {
        audioWelcome = R.raw.kegel_audio_welcome;
        audioSecond = R.raw.kegel_audio_second;
        audioPrepare = R.raw.kegel_audio_prepare;
        audioEase = R.raw.kegel_audio_ease;
        audioEnd = R.raw.kegel_audio_end;
        audioExpiration = R.raw.kegel_audio_expiration;
        audioInhaleAndEase = R.raw.kegel_audio_inhale_and_ease;
        audioInhale = R.raw.kegel_audio_inhale;
        audioExpirationAndTighten = R.raw.kegel_audio_expiration_and_tighten;
        audioPrompt1 = R.raw.kegel_audio_prompt_1;
        audioPrompt10 = R.raw.kegel_audio_prompt_10;
        audioPrompt11 = R.raw.kegel_audio_prompt_11;
        audioPrompt12 = R.raw.kegel_audio_prompt_12;
        audioPrompt13 = R.raw.kegel_audio_prompt_13;
        audioPrompt14 = R.raw.kegel_audio_prompt_14;
        audioPrompt15 = R.raw.kegel_audio_prompt_15;
        audioPrompt16 = R.raw.kegel_audio_prompt_16;
        audioPrompt2 = R.raw.kegel_audio_prompt_2;
        audioPrompt3 = R.raw.kegel_audio_prompt_3;
        audioPrompt4 = R.raw.kegel_audio_prompt_4;
        audioPrompt5 = R.raw.kegel_audio_prompt_5;
        audioPrompt6 = R.raw.kegel_audio_prompt_6;
        audioPrompt7 = R.raw.kegel_audio_prompt_7;
        audioTighten = R.raw.kegel_audio_tighten;
    }

    /**
     * Rebuilds everything for a fresh run: players, dialogs, counters, flags, sample lists and the
     * whole stage queue. startWorkout does not rebuild the queue, so a new run needs this call
     * first.
     */
    public void resetKgeStates() {
        releasePlayers();
        initSounds();
        // When connected, the first-ever visit shows the intro dialog and stores that it was
        // shown, and later visits enable the play button. When not connected, the no-connection
        // dialog is shown instead.
        if (App.getInstance().getBLE().isBleContinuous()) {
            if (!introShown) {
                view.hidePlayMask();
                view.showWorkoutIntroDialog();
                saveKgeIntroDialogHasOpendState();
            } else {
                view.changePlayButton(false, true);
            }
        } else {
            view.hidePlayMask();
            view.showNoneConnectingDialog();
        }
        view.showRemainTime(StringUtils.formatDurationHms(REMAIN_TIME_SECONDS));
        view.showRemainTimes(FULL_REMAIN_TIMES);
        breathElapsed = 0;
        frapElapsed = 0;
        workoutStarted = false;
        finished = false;
        workoutPaused = false;
        bleRecording = false;
        soundPaused = false;
        // Must be cleared before the rebuild, because each stage's index comes from stages.size()
        // at the moment it is added.
        stages.clear();
        tempSamples.clear();
        pressSamples.clear();
        // The prepare stages take indices 0 to 5 from the queue size, and processNextStage starts
        // the arc mask at index 5. These stages and the closing breath group pass a trailing false
        // to create.
        stages.add(WorkoutState.create(stages.size(), Stage.PREPARE, getString2(R.string.strid_health_kegel_prepare), audioStart, 2, 0, new int[]{0}, false));
        stages.add(WorkoutState.create(stages.size(), Stage.PREPARE, getString2(R.string.strid_health_kegel_prepare), audioWelcome, 5, 0, new int[]{0}, false));
        stages.add(WorkoutState.create(stages.size(), Stage.PREPARE, getString2(R.string.strid_health_kegel_prepare), audioWelcome, 4, 0, new int[]{0}, false));
        stages.add(WorkoutState.create(stages.size(), Stage.PREPARE, getString2(R.string.strid_health_kegel_prepare), audioWelcome, 4, 0, new int[]{0}, false));
        stages.add(WorkoutState.create(stages.size(), Stage.PREPARE, getString2(R.string.strid_health_kegel_prepare), audioPrepare, 4, 0, new int[]{0}, false));
        stages.add(WorkoutState.create(stages.size(), Stage.PREPARE, getString2(R.string.strid_health_kegel_prepare), audioPrepare, 4, 0, new int[]{0}, false));
        // Recorded here, before any frap stage is added, so that the first frap stage gets index
        // 0.
        stageOffset = stages.size();
        // Frap cycles use group indices 0 to 14, and each adds four stages, 60 in all with indices
        // 0 to 59. Cycles 0, 1, 9 and 10 pair the inhale/exhale prompts with 2-second cues.
        for (int offset = 0; offset < 2; offset++) {
            addFrapCycle(offset, audioInhaleAndEase, audioSecond, audioExpirationAndTighten, audioSecond, 2, 4);
        }
        for (int offset = 2; offset < 5; offset++) {
            addFrapCycle(offset, audioTighten, audioSecond, audioEase, audioSecond, 1, 4);
        }
        // Cycles 5, 8, 11 and 13 swap the first hold's audioSecond for a spoken prompt; cycle 14
        // does the same in its last hold.
        addFrapCycle(5, audioTighten, audioPrompt1, audioEase, audioSecond, 1, 5);
        for (int offset = 6; offset < 8; offset++) {
            addFrapCycle(offset, audioTighten, audioSecond, audioEase, audioSecond, 1, 5);
        }
        // Cycle 8 is the only cycle with unequal halves: tighten 1 s, hold 5 s, relax 2 s, hold 5
        // s, 13 seconds in total.
        addFrapCycleFull(8, audioTighten, audioPrompt2, audioExpirationAndTighten, audioSecond, 1, 5, 2, 5, false);
        for (int offset = 9; offset < 11; offset++) {
            addFrapCycle(offset, audioInhaleAndEase, audioSecond, audioExpirationAndTighten, audioSecond, 2, 5);
        }
        addFrapCycle(11, audioTighten, audioPrompt3, audioEase, audioSecond, 1, 5);
        addFrapCycle(12, audioTighten, audioSecond, audioEase, audioSecond, 1, 5);
        addFrapCycle(13, audioTighten, audioPrompt4, audioEase, audioSecond, 1, 5);
        addFrapCycle(14, audioTighten, audioSecond, audioEase, audioPrompt5, 1, 5, true);
        // A single one-second IDEAL stage with index 0 sits between the frap and breath phases.
        // When it is popped, the head becomes breath group 0 and breathPending is set.
        stages.add(WorkoutState.create(0, Stage.IDEAL, "", -1, 1, 0, new int[]{0}));
        // Opening breath group of seven prompt steps with indices 0 to 6 and 18 seconds in total.
        // The breath animations require index >= 7, so these steps only change the label, plus the
        // stage-change animation at index 0.
        addBreathSteps(0, new int[]{audioPrompt6, audioPrompt6, audioPrompt7, -1, -1, audioPrompt7, -1}, new int[]{3, 5, 2, 2, 3, 2, 1}, emptyVibrations(7), new String[]{getString2(R.string.strid_health_kegel_remind_message_2), "", "", "", "", "", ""});
        // Breath groups 0 to 4 each run an inhale cue, a 5-second inhale, an exhale cue and a
        // 5-second exhale. Group 3 first adds two 4-second prompt steps, which moves its inhale
        // and exhale to items 3 and 5.
        addBreathSteps(0,new int[]{audioInhale, -1, audioExpiration, -1}, new int[]{1, 5, 1, 5}, breathVibrations(4), new String[]{"", getString2(R.string.strid_health_kegel_inhale), "", getString2(R.string.strid_health_kegel_expiration)});
        addBreathSteps(1, new int[]{audioInhale, audioPrompt10, audioExpiration, -1}, new int[]{1, 5, 1, 5}, breathVibrations(4), new String[]{"", getString2(R.string.strid_health_kegel_inhale), "", getString2(R.string.strid_health_kegel_expiration)});
        addBreathSteps(2, new int[]{audioInhale, audioPrompt11, audioExpiration, audioPrompt12}, new int[]{1, 5, 1, 5}, breathVibrations(4), new String[]{"", getString2(R.string.strid_health_kegel_inhale), "", getString2(R.string.strid_health_kegel_expiration)});
        addBreathSteps(3, new int[]{audioPrompt13, audioPrompt13, audioInhale, -1, audioExpiration, -1}, new int[]{4, 4, 1, 5, 1, 5}, breathVibrations(6), new String[]{"", "", "", getString2(R.string.strid_health_kegel_inhale), "", getString2(R.string.strid_health_kegel_expiration)});
        addBreathSteps(4, new int[]{audioInhale, audioPrompt14, audioExpiration, audioPrompt15}, new int[]{1, 5, 1, 5}, breathVibrations(4), new String[]{"", getString2(R.string.strid_health_kegel_inhale), "", getString2(R.string.strid_health_kegel_expiration)});
        // The closing group reuses group index 4, has four steps and passes a trailing false. Once
        // it is reached the queue holds exactly four stages, which isKgeFullComplete counts as
        // complete.
        addBreathSteps(4, new int[]{audioPrompt16, audioEnd, audioEnd, audioEnd}, new int[]{4, 4, 2, 4}, emptyVibrations(4), new String[]{"", "", "", ""}, false);
    }

    /**
     * Short form used when both halves of the cycle share the same cue and hold durations.
     */
    private void addFrapCycle(int groupIndex, int state1Sound, int ease1Sound, int state2Sound, int ease2Sound, int state12Duration, int ease12Duration) {
        addFrapCycle(groupIndex, state1Sound, ease1Sound, state2Sound, ease2Sound, state12Duration, ease12Duration, false);
    }

    private void addFrapCycle(int groupIndex, int state1Sound, int ease1Sound, int state2Sound, int ease2Sound, int state12Duration, int ease12Duration, boolean lastCycle) {
        addFrapCycleFull(groupIndex, state1Sound, ease1Sound, state2Sound, ease2Sound, state12Duration, ease12Duration, state12Duration, ease12Duration, lastCycle);
    }

    /**
     * Appends one cycle of four FRAP stages: tighten cue, tighten hold, relax cue, relax hold. The
     * first two show the tighten label, the last two the relax label, and only the fourth
     * vibrates. Each index is the stage's position after the prepare stages, so index % 4 gives
     * its place in the cycle.
     */
    private void addFrapCycleFull(int groupIndex, int state1Sound, int ease1Sound, int state2Sound, int ease2Sound, int state1Duration, int ease1Duration, int state2Duration, int ease2Duration, boolean lastCycle) {
        stages.add(WorkoutState.create(stages.size() - stageOffset, Stage.FRAP, getString2(R.string.strid_health_kegel_tighten), state1Sound, state1Duration, groupIndex, new int[]{0}));
        stages.add(WorkoutState.create(stages.size() - stageOffset, Stage.FRAP, getString2(R.string.strid_health_kegel_tighten), ease1Sound, ease1Duration, groupIndex, new int[]{0}));
        stages.add(WorkoutState.create(stages.size() - stageOffset, Stage.FRAP, getString2(R.string.strid_health_kegel_relax), state2Sound, state2Duration, groupIndex, new int[]{0}));
        stages.add(lastCycle ? WorkoutState.create(stages.size() - stageOffset, Stage.FRAP, getString2(R.string.strid_health_kegel_relax), ease2Sound, ease2Duration, groupIndex, new int[]{RELAX_VIBRATE_STRENGTH}) :
                WorkoutState.create(stages.size() - stageOffset, Stage.FRAP, getString2(R.string.strid_health_kegel_relax), ease2Sound, ease2Duration, groupIndex, new int[]{RELAX_VIBRATE_STRENGTH}));
    }

    /**
     * Passes true as the trailing flag; only the closing group passes false.
     */
    private void addBreathSteps(int sound, int[] index, int[] soundIds, int[][] durations, String[] vibLevels) {
        addBreathSteps(sound, index, soundIds, durations, vibLevels, true);
    }

    /**
     * Appends one WorkoutState per array element. From what resetKgeStates passes, the arrays
     * hold, in order, each step's sound resource, its duration in seconds, its vibration levels
     * and its label text. token becomes the group index and st the step's place in the group. The
     * index skips the prepare stages, the 60 frap stages and the IDEAL stage.
     */
    private void addBreathSteps(int token, int[] soundTimes, int[] soundIds, int[][] durations, String[] vibLevels, boolean ignored) {
        for (int st = 0; st < soundTimes.length; st++) {
            stages.add(WorkoutState.create(stages.size() - stageOffset - BREATH_INDEX_OFFSET - 1, Stage.BREATH, vibLevels[st], soundTimes[st], soundIds[st], token, st, durations[st], ignored));
        }
    }

    /**
     * One {0} entry per step, for groups that never vibrate.
     */
    private int[][] emptyVibrations(int soundTimes) {
        int[][] joined = new int[soundTimes][];
        for (int i = 0; i < soundTimes; i++) {
            joined[i] = new int[]{0};
        }
        return joined;
    }

    /**
     * Every step gets 0 except the last, which gets RELAX_VIBRATE_STRENGTH; for example, 4 gives
     * {0}, {0}, {0}, {14}.
     */
    private int[][] breathVibrations(int soundTimes) {
        int[][] joined = new int[soundTimes][];
        for (int i = 0; i < soundTimes; i++) {
            joined[i] = i < soundTimes - 1 ? new int[]{0} : new int[]{RELAX_VIBRATE_STRENGTH};
        }
        return joined;
    }

    /**
     * A three-way switch: not started leads to start, paused leads to resume, and running leads to
     * pause.
     */
    public void toggleWorkout() {
        AppLogger.debug(TAG,"workout:toggleWorkout");
        if (!workoutStarted) {
            startWorkout();
        } else if (workoutPaused) {
            resumeWorkout();
        } else {
            pauseWorkout();
        }
    }

    /**
     * Only sets the flag. The state ticker's filter then lets ticks through, so the queue starts
     * on the next one-second tick.
     */
    public void startWorkout() {
        AppLogger.debug(TAG,"workout:startWorkout");
        workoutStarted = true;
        view.changePlayButton(workoutStarted, true);
        if(backgroundPlayer != null) {
            backgroundPlayer.start();
        }
        // The background has just started, and with sound on this raises both players to volume 1
        // in case they were muted.
        if (soundOn) {
            unmuteSounds();
        }
    }

    /**
     * Guarded so that repeated calls do nothing. Sends level 0 to stop vibration and stops hold
     * recording. With sound off, soundPaused stays false and resume does not go through
     * resumeSounds.
     */
    public void pauseWorkout() {
        AppLogger.debug(TAG,"workout:pauseWorkout");
        if (!workoutPaused) {
            workoutPaused = true;
            vibMonster(new int[]{0});
            App.getInstance().getBLE().stopHoldRecord();
            if(backgroundPlayer != null) {
                backgroundPlayer.pause();
            }
            // Evaluates to false here, so the button switches to its not-playing look.
            view.changePlayButton(workoutStarted && !workoutPaused, false);
            if (soundOn) {
                pauseSounds();
            }
            view.pauseAnim();
        }
    }

    /**
     * Guarded so that it only acts after pauseWorkout.
     */
    public void resumeWorkout() {
        AppLogger.debug(TAG,"workout:resumeWorkout");
        if (workoutPaused) {
            workoutPaused = false;
            // Hold recording resumes only if it had begun, which happens on the first frap stage,
            // and not in the breath phase, where it stays stopped.
            if (bleRecording && !stages.isEmpty() && stages.getFirst().getStage() != Stage.BREATH) {
                App.getInstance().getBLE().startHoldRecord();
            }
            view.changePlayButton(workoutStarted && !workoutPaused, false);
            if (soundOn) {
                resumeSounds();
            } else {
                soundPaused = false;
                if (backgroundPlayer != null) {
                    backgroundPlayer.start();
                }
            }
            view.resumeAnim();
        }
    }

    /**
     * Sums the remaining seconds of queued FRAP, BREATH and IDEAL stages whose isCalcTime is true;
     * PREPARE stages are never counted. An empty queue gives 0.
     */
    public int getRemainingSeconds() {
        int remaining = 0;
        for (WorkoutState state : stages) {
            if ((state.getStage() == Stage.BREATH || state.getStage() == Stage.FRAP || state.getStage() == Stage.IDEAL) && state.isCalcTime()) {
                remaining += state.getDurationRemain();
                AppLogger.debug(TAG, "llState:" + remaining + ":" + state);
            }
        }
        AppLogger.debug(TAG, "calcTimeLeft=>" + remaining);
        return remaining;
    }

    /**
     * Example: if counted stages still hold 200 seconds, 266 - 200 = 66 seconds are used. A result
     * of 0 makes uploadHealthScore close the page without saving.
     */
    public int getUsedSeconds() {
        return TOTAL_TIME_SECONDS - getRemainingSeconds();
    }

    public static int getTotalSeconds() {
        return TOTAL_TIME_SECONDS;
    }

    /**
     * True once four or fewer stages remain, that is, once the queue has reached the four steps of
     * the closing breath group.
     */
    public boolean isKgeFullComplete() {
        return stages.size() <= 4;
    }

    public boolean isKgePlaying() {
        return workoutStarted && !workoutPaused;
    }

    /**
     * Called from processNextStage when the queue empties, and callable directly to end early.
     * Exits without a record for zero used time, guests, missing attach info or a device that is
     * not a JK model. Otherwise it saves a local record and, when online, uploads the record and
     * then the samples.
     */
    public void uploadHealthScore() {
        AppLogger.debug(TAG,"uploadHealthScore....");
        workoutStarted = false;
        pauseSounds();
        view.pauseAnim();
        App.getInstance().getBLE().stopHoldRecord();
        vibMonster(new int[]{0});
        int useTimeSeconds = getUsedSeconds();
        // No counted stage time has elapsed, so the page closes and nothing is saved.
        if (useTimeSeconds == 0) {
            view.closeCurrentPage();
        } else {
            boolean complete = isKgeFullComplete();
            AppLogger.debug(TAG,"use-time:" + useTimeSeconds + ",isKgeComplete" + complete);
            if (AccountStore.isGuest()) {
                view.closeCurrentPage();
            } else {
                // Statistics are reported before the attach-info check, so they are counted even
                // when no record follows.
                statsReporter.uesKgeExerciseCount();
                statsReporter.uesKgeAverageDuration(useTimeSeconds);
                statsReporter.uesKgeExerciseDuration(useTimeSeconds);
                DeviceUploadAttachInfo attachInfo = App.getInstance().getBLE().dataManager.getUploadAttachInfo();
                if (attachInfo == null) {
                    view.closeCurrentPage();
                } else {
                    // attachInfo is non-null on this path, so this ternary and the two version
                    // ternaries below take its fields.
                    String pid = attachInfo == null ? App.getInstance().getBLE().getPid() : attachInfo.monsterPid;
                    // A device that is not a JK model gets only the finish dialog, and no record
                    // is built.
                    if (!BLEManagerClass.isJkModel(pid)) {
                        view.showYdFinishWorkoutDialog();
                    } else {
                        // Sends ACTION_FIRST_WORKOUT when the value stored under
                        // KEY_INTENSITY_TRAINING is 0.
                        if (0 == App.getInstance().sp.getInt(KEY_INTENSITY_TRAINING)) {
                            Intent intent = new Intent("ACTION_FIRST_WORKOUT");
                            App.getAppContext().sendBroadcast(intent);
                        }
                        noop();
                        // Each score is the maximum taken from the data manager's collected
                        // motion; hold and temperature are rounded before they are stored.
                        float hold = KegelMotion.getDurationScoreMax(App.getInstance().getBLE().dataManager.getKegelMotion()).floatValue();
                        int press = KegelMotion.getTightnessScoreMax(App.getInstance().getBLE().dataManager.getKegelMotion()).intValue();
                        float temper = KegelMotion.getTemperatureScoreMax(App.getInstance().getBLE().dataManager.getKegelMotion()).floatValue();
                        int sumData = KegelMotion.getScore(App.getInstance().getBLE().dataManager.getKegelMotion()).intValue();
                        AppLogger.debug(TAG,MessageFormat.format("12.jsIntegration=>hold:{0},press:{1},temper:{2},sumData:{3}", hold, press, temper, sumData));
                        long recordTime = System.currentTimeMillis();
                        AppLogger.debug(TAG,"recordTime:" + recordTime + "==>" + new SimpleDateFormat("yyy-MM-dd HH:mm:ss").format(new Date(recordTime)));
                        String appVersion = App.getVersionName();
                        String device_name = attachInfo == null ? App.getInstance().getBLE().getSoftwareVersion() : attachInfo.monsterSoftwareVersion;
                        String hardware_version = attachInfo == null ? App.getInstance().getBLE().getHardwareVersion() : attachInfo.monsterHardwareVersion;

                        // Empty versions from the attach info fall back to the values captured in
                        // the constructor.
                        if (TextUtils.isEmpty(device_name)) {
                            device_name = softwareVersionFallback;
                        }
                        if (TextUtils.isEmpty(hardware_version)) {
                            hardware_version = hardwareVersionFallback;
                        }
                        // If either version is still empty, the page closes and nothing is saved
                        // or uploaded.
                        if(TextUtils.isEmpty(device_name) || TextUtils.isEmpty(hardware_version)) {
                            view.closeCurrentPage();
                            return;
                        }
                        float durationScore = ParseUtils.roundFloat(hold);
                        float temperatureScore = ParseUtils.roundFloat(temper);
                        final WorkoutParams params = new WorkoutParams(true, sumData, press, durationScore, temperatureScore, appVersion, device_name, recordTime / 1000, complete, useTimeSeconds);
                        final RecordModel model = new RecordModel();
                        // The local id is startMillis narrowed to an int. created_at and
                        // client_created_at share the same value, so the server reply can later
                        // update this row by its client creation time.
                        model.setId((int) params.startMillis);
                        model.setPoint(params.temperature + "");
                        model.setTightness(params.temperatureMin + "");
                        model.setDuration(params.temperatureMax + "");
                        model.setTemperature(params.temperatureStep + "");
                        model.setKegel_status(params.playing ? "1" : "0");
                        model.setPercentage("0");
                        model.setKegel_train_time(params.remainTimes + "");
                        model.setKegel_total_time(getTotalSeconds() + "");
                        model.setFirmware_ver(device_name);
                        model.setSoftware_ver(appVersion);
                        model.setHardware_version(hardware_version);
                        model.setUseragent("android");
                        model.setCreated_at(params.startMillis + "");
                        model.setClient_created_at(params.startMillis + "");
                        model.setSyn_status("TYPE_LOCAL_OFFLINE");
                        // The first call per presenter inserts the record, marks sync as pending
                        // and broadcasts it; any later call skips saving, navigation and upload.
                        if (!recordSaved) {
                            saveRecord(model, false);
                            recordSaved = true;
                            DateUtils2.setSynced(false);
                            broadcastRecord(model);
                            // When offline, the local record stands on its own: the user goes to
                            // the tendency screen with the local point and the page closes.
                            if (!NetWorkUtil.isNetworkAvailable(activity)) {
                                NWorkoutActivity.TendencyNavigator.navigateToTendency(activity, model.getPoint(), params.temperatureMin, params.temperatureMax, params.temperatureStep, params.playing);
                                view.closeCurrentPage();
                            } else {
                                view.showLoading(true);
                                // Sends the scores to the device before the network upload begins.
                                App.getInstance().getBLE().uploadMotionData(params.temperatureStep, (int) params.temperatureMin, params.temperatureMax, (int) params.temperature, params.playing ? 1 : 0, params.remainTimes);
                                AppLogger.debug(TAG,MessageFormat.format("upload->>before:tightness:{0},duration:{1},ttp:{2},state:{3},trainTime:{4},totalTime:{5},fv:{6},sv:{7},hv:{8},recordAt:{9},point:{10},plat:{11}",
                                        params.temperatureMin + "", params.temperatureMax + "", params.temperatureStep + "", (params.playing ? "1" : "0") + "", params.remainTimes + "",
                                        getTotalSeconds() + "", params.remainTime + "", params.press + "", hardware_version, params.startMillis + "", params.temperature + "", "android"
                                ));

                                // The create request carries the token, device code, scores,
                                // versions and every attach-info field; its reply drives the steps
                                // that follow.
                                RetrofitHelper.getHealthApi()
                                        .healthCreate(AccountStore.getToken() + "", MiscUtils.getDeviceCode(), "" + params.temperatureMin, "" + params.temperatureMax, "" + params.temperatureStep, (params.playing ? "1" : "0") + "", "" + params.remainTimes, "" + getTotalSeconds(),
                                                "" + params.remainTime, hardware_version, "" + params.press, "" + params.startMillis, "" + params.temperature, "android",
                                                attachInfo.monsterIdentifier, attachInfo.monsterManufacturer, attachInfo.monsterSerialNumber, attachInfo.monsterHardwareVersion,
                                                attachInfo.monsterSoftwareVersion, attachInfo.monsterPid, attachInfo.monsterPubPlatform, attachInfo.monsterPubVersion,
                                                attachInfo.monsterPubBuild, attachInfo.javascriptVersion, attachInfo.phoneManufacturer, attachInfo.phoneModel,
                                                attachInfo.phoneSystemVersion, attachInfo.phoneHardware)
                                        .compose(AsyncSchedulers.asyncTransformer())
                                        .doOnNext(new Action1<BaseMsg>() {
                                            @Override
                                            public void call(BaseMsg msg) {
                                                // A null reply saves and navigates nothing, and
                                                // concatMap then emits nothing.
                                                if (msg != null) {
                                                    // On status "200" with data, the local row is
                                                    // replaced with the server's id, creation time,
                                                    // totals and percentage. An empty or missing
                                                    // percentage is stored as "0".
                                                    if ("200".equals(msg.status) && msg.data != null) {
                                                        RecordModel data = (RecordModel) msg.data;
                                                        AppLogger.debug(TAG, "upload->>result:HealthRecordListTask:success:" + data);
                                                        RecordModel serverModel = new RecordModel();
                                                        serverModel.setId(data.getId());
                                                        serverModel.setTightness(String.valueOf(params.temperatureMin));
                                                        serverModel.setDuration(String.valueOf(params.temperatureMax));
                                                        serverModel.setTemperature(String.valueOf(params.temperatureStep));
                                                        serverModel.setKegel_status(params.playing ? "1" : "0");
                                                        serverModel.setPoint(String.valueOf(params.temperature));
                                                        serverModel.setSyn_status("TYPE_LOCAL_FROM_SERVER");
                                                        serverModel.setCreated_at(data.getCreated_at());
                                                        serverModel.setClient_created_at(String.valueOf(params.startMillis));
                                                        serverModel.setTotal_health_data(data.getTotal_health_data());
                                                        if (data.getPercentage() != null && !data.getPercentage().equals("")) {
                                                            serverModel.setPercentage(data.getPercentage());
                                                        } else {
                                                            serverModel.setPercentage("0");
                                                        }
                                                        // Matches the row inserted above by client creation
                                                        // time, which is the same startMillis, and marks it
                                                        // TYPE_LOCAL_FROM_SERVER.
                                                        saveRecord(serverModel, true);
                                                        broadcastRecord(serverModel);
                                                        NWorkoutActivity.TendencyNavigator.navigateToTendency(activity, serverModel.getPoint(), params.temperatureMin, params.temperatureMax, params.temperatureStep, params.playing);
                                                    } else {
                                                        // On any other status, AccountStore receives the
                                                        // parsed status code and message.
                                                        AccountStore.navigateWithId(ParseUtils.parseInt(msg.status), App.getAppContext(), msg.message);
                                                    }
                                                }
                                            }
                                        })
                                        .concatMap(new Func1<BaseMsg, Observable<SimpleModel>>() {
                                            @Override
                                            public Observable<SimpleModel> call(BaseMsg o) {
                                                // Only a successful create moves on to the trace
                                                // upload, which is keyed by the server record id.
                                                // Otherwise the chain completes empty, and
                                                // doOnTerminate still closes the page.
                                                if (o != null && "200".equals(o.status) && o.data != null) {
                                                    BaseMsg<RecordModel> responseModel = (BaseMsg<RecordModel>) o;
                                                    RecordModel userModel = responseModel.data;
                                                    // The pressure shorts are packed to bytes,
                                                    // compressed and turned into a string; the
                                                    // temperature bytes are compressed directly.
                                                    String tig = MiscUtils.bytesToString(MiscUtils.compress(MiscUtils.shortsToBytes(MiscUtils.toShortArray(pressSamples))));
                                                    String tmp = MiscUtils.bytesToString(MiscUtils.compress(MiscUtils.toByteArray(tempSamples)));
                                                    String hwhv = attachInfo.monsterHardwareVersion;
                                                    String healthId = userModel.getId() + "";

                                                    AppLogger.debug(TAG,"upload-post:tig:" + tig);
                                                    AppLogger.debug(TAG,"upload-post:tmp:" + tmp);
                                                    AppLogger.debug(TAG,"upload-post:hwhv:" + hwhv);
                                                    AppLogger.debug(TAG,"upload-post:healthId:" + healthId);
                                                    return RetrofitHelper.getHealthApi().healthCreateTrace(AccountStore.getToken(), MiscUtils.getDeviceCode(), tig, tmp, hwhv,
                                                            attachInfo.monsterIdentifier, attachInfo.monsterManufacturer, attachInfo.monsterSerialNumber, attachInfo.monsterHardwareVersion,
                                                            attachInfo.monsterSoftwareVersion, attachInfo.monsterPid, attachInfo.monsterPubPlatform, attachInfo.monsterPubVersion,
                                                            attachInfo.monsterPubBuild, attachInfo.javascriptVersion, attachInfo.phoneManufacturer, attachInfo.phoneModel,
                                                            attachInfo.phoneSystemVersion, attachInfo.phoneHardware, healthId);
                                                } else {
                                                    return Observable.empty();
                                                }
                                            }
                                        })
                                        .doOnTerminate(new Action0() {
                                            // Runs on completion and on error, so once the chain
                                            // ends the spinner is hidden and the page closes
                                            // either way; finished goes back to false.
                                            @Override
                                            public void call() {
                                                view.showLoading(false);
                                                view.closeCurrentPage();
                                                finished = false;
                                            }
                                        })
                                        .compose(AsyncSchedulers.asyncTransformer())
                                        .subscribe(new Action1<SimpleModel>() {
                                            @Override
                                            public void call(SimpleModel result) {
                                                AppLogger.debug(TAG, "successModel:" + result);
                                            }
                                        }, new Action1<Throwable>() {
                                            // Errors are only printed; doOnTerminate still closes
                                            // the page.
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        }
    }

    private void noop() {
    }

    /**
     * Each entry goes out as its own sendCommand call, in array order; {0} is passed throughout to
     * stop vibration.
     */
    public void vibMonster(int[] levels) {
        for (int level : levels) {
            App.getInstance().getBLE().sendCommand(level);
        }
    }

    /**
     * Stops, resets and releases each player that exists, then sets both to null so that later
     * null checks skip them; calling it twice is harmless.
     */
    public void releasePlayers() {
        if(promptPlayer != null) {
            promptPlayer.stop();
            promptPlayer.reset();
            promptPlayer.release();
        }
        if(backgroundPlayer != null) {
            backgroundPlayer.stop();
            backgroundPlayer.reset();
            backgroundPlayer.release();
        }
        promptPlayer = null;
        backgroundPlayer = null;
    }

    @Override
    public void onDestory() {
        releasePlayers();
        vibMonster(new int[]{0});
        App.getInstance().getBLE().dataManager.releaseBackData();
        App.getInstance().getBLE().setPressCallBack( null);
        App.getInstance().getBLE().setNotify(false);
        App.getInstance().getBLE().stopHoldRecord();
    }

    /**
     * Stores the choice for later sessions, then applies it to the current players and the switch.
     */
    public void switchSoundState(boolean soundOn) {
        App.getInstance().sp.putBoolean(KEY_SOUND_ENABLE, soundOn);
        applySoundState(soundOn);
    }

    @Override
    public void subscribe() {
        startUiTicker();
        startStateTicker();
    }

    @Override
    public void unsubscribe() {
        // Checks and nulls each subscription, so calling this twice or before subscribe does
        // nothing.
        if (tickSubscription != null && !tickSubscription.isUnsubscribed()) {
            tickSubscription.unsubscribe();
            tickSubscription = null;
        }
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    private String getString2(@StringRes int resId){
        return App.getAppContext().getString(resId);
    }

    /**
     * Updates the switch first, then sets the volumes and the soundOn flag.
     */
    private void applySoundState(boolean soundOn) {
        view.enableSoundSwitch(soundOn);
        if (soundOn) {
            unmuteSounds();
        }else{
            muteSounds();
        }
    }

    /**
     * Frees the previous prompt first, so only one prompt exists at a time and a new one cuts off
     * the old. Volume follows soundOn; while soundPaused is set the prompt is created but not
     * started, and resumeSounds starts it later.
     */
    private void playPrompt(int promptId) {
        if (promptPlayer != null) {
            promptPlayer.stop();
            promptPlayer.reset();
            promptPlayer.release();
        }
        promptPlayer = MediaPlayer.create(activity, promptId);
        promptPlayer.setLooping(false);
        promptPlayer.setVolume(soundOn ? 1 : 0, soundOn ? 1 : 0);
        if(!soundPaused) {
            promptPlayer.start();
        }
    }

    /**
     * Restarts both players, including a prompt that had already finished.
     */
    private void resumeSounds() {
        soundPaused = false;
        if (promptPlayer != null) {
            promptPlayer.start();
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.start();
        }
        view.enableSoundSwitchAnim(true);
    }

    /**
     * Sets the flag before pausing so that prompts created during the pause stay silent until
     * resumed.
     */
    private void pauseSounds() {
        soundPaused = true;
        if(promptPlayer != null) {
            promptPlayer.pause();
        }
        if(backgroundPlayer != null) {
            backgroundPlayer.pause();
        }
        view.enableSoundSwitchAnim(false);
    }

    /**
     * Only sets the volume; the players keep running so their timing stays in step with the
     * stages.
     */
    private void muteSounds() {
        if(backgroundPlayer != null) {
            backgroundPlayer.setVolume(0,0);
        }
        if(promptPlayer != null) {
            promptPlayer.setVolume(0, 0);
        }
        soundOn = false;
    }

    private void unmuteSounds() {
        if(backgroundPlayer != null) {
            backgroundPlayer.setVolume(1, 1);
        }
        if(promptPlayer != null) {
            promptPlayer.setVolume(1, 1);
        }
        soundOn = true;
    }

    /**
     * onBackpressureDrop discards ticks while the main thread lags, so samples are not queued and
     * replayed in a burst.
     */
    private void startUiTicker() {
        tickSubscription = Observable.interval(100, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(uiTicker);
    }
    /**
     * The filter runs before the main-thread hop, so paused, finished or unstarted ticks never
     * reach processNextStage.
     */
    private void startStateTicker() {
        pollSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return workoutStarted && !finished && !workoutPaused;
                    }
                }).onBackpressureDrop().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(stateTicker);
    }

    /**
     * Returns 0 for null or empty input. processNextStage uses it on vibration levels, where a
     * nonzero sum means at least one real level.
     */
    public int sumSeconds(int[] sounds) {
        if (sounds == null || sounds.length == 0) {
            return 0;
        }
        int sum = 0;
        for (int val : sounds) {
            sum += val;
        }
        return sum;
    }

    /**
     * Handles one second of the session. On a stage's first tick it vibrates, plays the prompt and
     * starts animations. On every tick it updates the label, the remaining counts and the stage's
     * remaining time, and it pops the stage when that time is used up. An empty queue ends the
     * session through uploadHealthScore.
     */
    final void processNextStage() {
        AppLogger.debug(TAG,"p/s :" + (SystemClock.uptimeMillis() - lastTickMillis));
        lastTickMillis = SystemClock.uptimeMillis();
        WorkoutState state = stages.isEmpty() ? null : stages.getFirst();
        // Acts on the flag set during the previous tick, so hold recording stops before the breath
        // step runs.
        if (breathPending) {
            breathPending = false;
            App.getInstance().getBLE().stopHoldRecord();
            AppLogger.debug(TAG,"stop-record:begin breath");
        }
        if (state == null) {
            // finished blocks a second upload; the state ticker's filter also drops later ticks.
            if (!finished) {
                finished = true;
                workoutStarted = false;
                workoutPaused = false;
                uploadHealthScore();
            }
        } else {
            AppLogger.debug(TAG,"processNextState:" + state);
            AppLogger.debug(TAG,"processNextState:cost:" + frapElapsed);
            int soundId = state.getSoundId();
            int[] vibrationLevels = state.getVibLevels();
            int[] inLevels = vibrationLevels;
            int durationVibrate = sumSeconds(vibrationLevels);
            // Example: {14} becomes {30, 14}, while {0} sums to 0 and is sent unchanged.
            if (durationVibrate > 0) {
                inLevels = new int[vibrationLevels.length + 1];
                inLevels[0] = VIBRATE_LEAD_MS;
                System.arraycopy(vibrationLevels, 0, inLevels, 1, vibrationLevels.length);
            }
            int duration = state.getDuration();
            // Remaining time equal to the full duration marks the stage's first tick; the count is
            // ticked here as well as in the step at the end.
            if (state.getDurationRemain() == duration) {
                state.tickDurationRemain();
                vibMonster(inLevels);
                // audioSecond always replays and resets lastBreathSoundId, so a spoken prompt that
                // follows it plays even if it matches the one before.
                if (soundId == audioSecond) {
                    playPrompt(audioSecond);
                    lastBreathSoundId = 0;
                } else if (lastBreathSoundId != soundId && -1 != soundId) {
                    playPrompt(soundId);
                    lastBreathSoundId = soundId;
                }
                int index = state.getIndex();
                int groupIndex = state.getGroupIndex();
                int groupItemIndex = state.getGroupItemIndex();
                int animDuration = duration * 1000;
                // kegel state animation
                if (state.getStage() == Stage.PREPARE && 5 == index) {
                    view.startShowArcMask();
                } else if (state.getStage() == Stage.FRAP && index % 4 == 1) {
                    view.startTightenAnim(animDuration);
                } else if (state.getStage() == Stage.FRAP && index % 4 == 3) {
                    view.startEasyAnim(animDuration);
                } else if (state.getStage() == Stage.BREATH && index == 0) {
                    view.startChangeKgeStageAnim();
                }
                // kegel breath animation
                if (state.getStage() == Stage.BREATH && index >= 7 && stages.size() >= 4 &&
                        (groupIndex == 0 || groupIndex == 1 || groupIndex == 2 || groupIndex == 4) && groupItemIndex == 1) {
                    // index >= 7 skips the opening prompt group. stages.size() >= 4 leaves out the
                    // closing group, which reuses group index 4: while its second step runs only
                    // three stages remain. Item 1 is the 5-second inhale, and only group 0 passes
                    // true.
                    view.startInhaleAnim(groupIndex == 0, animDuration);
                } else if (state.getStage() == Stage.BREATH && index >= 7 && stages.size() >= 4 &&
                        (groupIndex == 0 || groupIndex == 1 || groupIndex == 2 || groupIndex == 4) && groupItemIndex == 3) {
                    view.startExpirationAnim(animDuration);
                } else if (state.getStage() == Stage.BREATH && index >= 7 && stages.size() >= 4 &&
                        groupIndex == 3 && groupItemIndex == 3) {
                    // Group 3's two leading prompt steps move its inhale to item 3 and its exhale
                    // to item 5.
                    view.startInhaleAnim(false, animDuration);
                } else if (state.getStage() == Stage.BREATH && index >= 7 && stages.size() >= 4 &&
                        groupIndex == 3 && groupItemIndex == 5) {
                    view.startExpirationAnim(animDuration);
                }
            } else if (soundId == audioSecond) {
                // Later ticks of an audioSecond stage replay the sound once each second.
                playPrompt(audioSecond);
            }
            // Stages with an empty label leave the current label as it is; the first number passed
            // to setWorkoutState marks the phase.
            if (!TextUtils.isEmpty(state.getKgeStateInfo())) {
                switch (state.getStage()) {
                    case PREPARE:
                        view.setWorkoutState(0,state.getKgeStateInfo());
                        break;
                    case FRAP:
                        view.setWorkoutState(1,state.getKgeStateInfo());
                        break;
                    case BREATH:
                        // The first-tick branch above has already ticked the remaining count once
                        // when this check runs; only breath steps with a 5-second duration use the
                        // two-part label animation.
                        if (state.getDuration() == 5 && state.getDurationRemain() == 4) {
                            view.startKgeBreathTxtChangeAnim( false, 0, 500, null);
                            view.startKgeBreathTxtChangeAnim( true, 500, 500, state.getKgeStateInfo());
                        } else {
                            view.setWorkoutState(2, state.getKgeStateInfo());
                        }
                        break;
                }
                AppLogger.debug(TAG,"changeKgeStateBreathTxtAnim->" + state);
            }
            // update state label tip & kegel time display
            switch (state.getStage()) {
                case PREPARE:
                    view.showRemainTimes(FULL_REMAIN_TIMES);
                    view.showRemainTime(StringUtils.formatDurationHms(REMAIN_TIME_SECONDS));
                    break;
                case FRAP:
                    // Hold recording starts once, on the first frap tick, and bleRecording stays
                    // true, which also lets uiTicker sample from then on.
                    if (!bleRecording) {
                        bleRecording = true;
                        App.getInstance().getBLE().startHoldRecord();
                    }
                    // Group 0 shows 14 cycles left and group 14 shows 0.
                    view.showRemainTimes(FULL_REMAIN_TIMES - 1 - state.getGroupIndex());
                    // Shows 179 on the first frap tick and one less on each later frap tick,
                    // because frapElapsed counts every frap tick.
                    int cur = REMAIN_TIME_SECONDS - 1 - frapElapsed;
                    frapElapsed++;
                    view.showRemainTime(StringUtils.formatDurationHms(cur));
                    break;
                case BREATH:
                    view.showRemainTimes(SHORT_REPEAT_COUNT - 1 - state.getGroupIndex());
                    // Shows 99 on the first breath tick, counting down over the 100 breath
                    // seconds.
                    int cur2 = BREATH_TIME_SECONDS - 1 - breathElapsed;
                    view.showRemainTime(StringUtils.formatDurationHms(cur2));
                    breathElapsed++;
                    break;
                case IDEAL:
                    view.showRemainTimes(0);
                    view.showRemainTime(StringUtils.formatDurationHms(0));
                    break;
            }
            // A stage is removed only on a tick where its remaining count is already zero, so that
            // final tick still runs the label and display updates above.
            if (state.getDurationRemain() > 0) {
                state.tickDurationRemain();
            } else {
                stages.removeFirst();
            }
            WorkoutState nextState = stages.isEmpty() ? null : stages.getFirst();
            // Checks the head after any removal. This is first true when the IDEAL stage is
            // popped, and it is true again on each tick while group 0 breath steps lead the queue.
            if (nextState != null && state != null && nextState.getStage() == Stage.BREATH && nextState.getGroupIndex() == 0) {
                breathPending = true;
            }
        }
    }

    /**
     * Skips the whole sample, pressure included, when temperature is not positive, so both lists
     * grow together.
     */
    private void sampleBle() {
        float t = App.getInstance().getBLE().getTemperature();

        if (t <= 0) return;
        // temperature sample is stored as (t - 30) * 10, clamped at 0
        float s = (Math.abs(t) - 30) * 10;

        if (s <= 0) s = 0;
        tempSamples.add(new Float(s).byteValue());

        // Uses the pressure's magnitude, narrowed to a short for the trace upload.
        int r = Math.abs(App.getInstance().getBLE().getPress());

        if (r <= 0) r = 0;
        pressSamples.add(new Integer(r).shortValue());
        AppLogger.debug(TAG,MessageFormat.format("processTraceHealthData:{0}-{1}", s, r));
    }

    /**
     * setPackage limits delivery to this app; the record travels as a Serializable extra under
     * "recordModel".
     */
    private void broadcastRecord(RecordModel model) {
        Intent intent = new Intent();
        intent.setAction("playacticity.broadcast.action");
        intent.setPackage(App.getAppContext().getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordModel", model);
        intent.putExtras(bundle);
        App.getAppContext().sendBroadcast(intent);
    }

    /**
     * Opens a new HealthDao for each call and closes it afterwards. With update set, the row is
     * matched by client creation time; otherwise a new row is inserted.
     */
    final void saveRecord(RecordModel model, boolean update) {
        HealthDao dao = new HealthDao(activity);
        dao.open();
        if (update) {
            dao.updateByClientCreateAt(model);
        } else {
            dao.insertRecord(model);
        }
        dao.close();
    }

}
