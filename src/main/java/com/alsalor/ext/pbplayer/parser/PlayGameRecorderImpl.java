/*
 * Records a touch session as a sequence of protobuf frames. Touches come in through touchBeginAt,
 * touchMoveTo, touchEnd or event, and event can also switch the play mode; touches collect in a
 * static map keyed by touch id. After initWithWindowSize sets the frame interval, start posts a
 * runnable to a main-looper Handler, which calls update once per interval. update turns the
 * current touches and mode into a frame, appends it and reports the change to the listener. pause
 * halts the timer, and stop halts it, packs all frames into PBPlayData for the listener and resets
 * the session.
 */
package com.alsalor.ext.pbplayer.parser;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.alsalor.ext.PBPlayDataOuterClass.PBPlayData;
import com.alsalor.ext.PBPlayDataOuterClass.PBPlayData.Platform;
import com.alsalor.ext.PBPlayFrameOuterClass.PBPlayFrame;
import com.alsalor.ext.PBPlayModeOuterClass.PBPlayMode;
import com.alsalor.ext.PBPlayModeOuterClass.PBPlayMode.Mode;
import com.alsalor.ext.PBTouchEventOuterClass.PBTouchEvent;
import com.alsalor.ext.PBTouchOuterClass.PBTouch;
import com.alsalor.ext.PBVec2OuterClass.PBVec2;
import com.alsalor.ext.pbplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayGameRecorderImpl implements PlayGameRecorder {
    public static final String TAG = "PlayGameRecorderImpl";
    /**
     * Optional; every notification is skipped while it is null.
     */
    private RecorderListener recorderListener;

    public PlayGameRecorderImpl() {
        LogUtils.d(TAG, "PlayGameRecorderImpl:" + Thread.currentThread().getName());
    }

    @Override
    public void setRecorderListener(RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    private static final int PlayGameRecorderVersion = 2;
    /**
     * Frames appended by update in order; only stop empties this list.
     */
    private List<PBPlayFrame> frames = new ArrayList<PBPlayFrame>();
    private float windowWidth;
    private float windowHeight;
    /**
     * Number of updates so far: it is the next frame's index and is written as frameIndexMax, and
     * both initWithWindowSize and stop reset it.
     */
    private int updateCount;
    private int fps;
    private PlayGameRecorderState state;
    private long mInterval;
    /**
     * Last frame built by update, kept so the next update can describe the change from it.
     */
    private PBPlayFrame frame;
    /**
     * Static, so every instance of this class shares one touch set; LinkedHashMap keeps touches in
     * the order they began, and putting an id that is already present keeps its place.
     */
    private static Map<Integer, PointF> touches = new LinkedHashMap<>();
    /**
     * Static Handler on the main looper, so the timer runnable runs on the main thread, and
     * removeCallbacksAndMessages(null) on it clears pending posts from every instance.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * buildFrame checks highMode first, then eightMode, and falls back to plain touch mode.
     */
    private boolean highMode;
    private boolean eightMode;
    private int eightModeIndex;

    public void updateHgithMode(boolean enable) {
        highMode = enable;
    }

    public void updateEightMode(boolean enable, int index) {
        eightMode = enable;
        eightModeIndex = index;
    }

    @Override
    public void initWithWindowSize(float windowWidth, float windowHeight, int fps) {
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        this.fps = fps;
        // Frame period in whole milliseconds, truncated: fps 30 gives 1/30*1000 = 33.33, so 33,
        // and fps 60 gives 16; an fps of 0 makes the float infinite, which the long cast turns
        // into Long.MAX_VALUE.
        this.mInterval = (long) ((1.0F / fps) * 1000);
        this.updateCount = 0;
    }

    private PBPlayFrame buildFrame() {
        PBPlayMode playMode;
        PBPlayMode.Builder playModeBuilder = PBPlayMode.newBuilder();
        if (highMode) {
            playModeBuilder.setMode(Mode.High);
        } else if (eightMode) {
            // Indices 0 to 7 select R8_1 to R8_8; any other index matches no case, so setMode is
            // never called and the builder keeps its default mode.
            switch (eightModeIndex) {
                case 0:
                    playModeBuilder.setMode(Mode.R8_1);
                    break;
                case 1:
                    playModeBuilder.setMode(Mode.R8_2);
                    break;
                case 2:
                    playModeBuilder.setMode(Mode.R8_3);
                    break;
                case 3:
                    playModeBuilder.setMode(Mode.R8_4);
                    break;
                case 4:
                    playModeBuilder.setMode(Mode.R8_5);
                    break;
                case 5:
                    playModeBuilder.setMode(Mode.R8_6);
                    break;
                case 6:
                    playModeBuilder.setMode(Mode.R8_7);
                    break;
                case 7:
                    playModeBuilder.setMode(Mode.R8_8);
                    break;
            }
        } else {
            playModeBuilder.setMode(Mode.Touch);
        }
        playMode = playModeBuilder.build();
        List<PBTouch> pbTouches = new ArrayList<>();
        // Each active touch becomes one PBTouch in begin order; an empty map yields a frame with
        // no touches.
        for (Map.Entry<Integer, PointF> o : touches.entrySet()) {
            PBVec2.Builder pointBuilder = PBVec2.newBuilder();
            pointBuilder.setX(o.getValue().x);
            pointBuilder.setY(o.getValue().y);
            PBVec2 point = pointBuilder.build();
            PBTouch.Builder touchBuilder = PBTouch.newBuilder();
            touchBuilder.setId(o.getKey());
            touchBuilder.setPoint(point);
            pbTouches.add(touchBuilder.build());
        }
        PBPlayFrame.Builder pbPlayFrameBuilder = PBPlayFrame.newBuilder();
        // updateCount is incremented only after this frame is built, so a session's first frame
        // gets index 0.
        pbPlayFrameBuilder.setIndex(updateCount);
        pbPlayFrameBuilder.setPlayMode(playMode);
        pbPlayFrameBuilder.addAllTouches(pbTouches);
        return pbPlayFrameBuilder.build();
    }

    @Override
    public PBPlayData createPlayData() {
        PBPlayData.Builder playDataBuilder = PBPlayData.newBuilder();
        playDataBuilder.setVersion(PlayGameRecorderVersion);
        playDataBuilder.setPlatform(Platform.ANDROID);
        playDataBuilder.setFps(fps);
        playDataBuilder.setWidth(windowWidth);
        playDataBuilder.setHight(windowHeight);
        playDataBuilder.setFrameIndexMax(updateCount);
        playDataBuilder.addAllFrames(frames);
        return playDataBuilder.build();
    }

    @Override
    public void touchBeginAt(int tid, float pox, float poy) {
        // Beginning an id that is already present just overwrites its point, as a move does.
        touches.put(tid, new PointF(pox, poy));
    }

    @Override
    public void touchMoveTo(int tid, float pox, float poy) {
        // Moving an id that is not present adds it, so a move can act as a begin.
        touches.put(tid, new PointF(pox, poy));
    }

    @Override
    public void touchEnd(int tid) {
        // Ending an id that is not present does nothing.
        touches.remove(tid);
    }

    @Override
    public void event(PlayGameFrameEvent event) {
        if (event == null) return;
        // R8 modes clear highMode and set the index, and Touch clears both flags; High sets only
        // highMode and leaves eightMode and its index intact, so updateHgithMode(false) would
        // bring that eight mode back.
        if (event.getModeEvent() != null && event.getModeEvent().getNewPlayMode() != null) {
            switch (event.getModeEvent().getNewPlayMode().getMode()) {
                case R8_1:
                    eightMode = true;
                    highMode = false;
                    eightModeIndex = 0;
                    break;
                case R8_2:
                    eightMode = true;
                    highMode = false;
                    eightModeIndex = 1;
                    break;
                case R8_3:
                    eightMode = true;
                    highMode = false;
                    eightModeIndex = 2;
                    break;
                case R8_4:
                    eightMode = true;
                    highMode = false;
                    eightModeIndex = 3;
                    break;
                case R8_5:
                    eightMode = true;
                    highMode = false;
                    eightModeIndex = 4;
                    break;
                case R8_6:
                    eightMode = true;
                    highMode = false;
                    eightModeIndex = 5;
                    break;
                case R8_7:
                    eightMode = true;
                    highMode = false;
                    eightModeIndex = 6;
                    break;
                case R8_8:
                    eightMode = true;
                    highMode = false;
                    eightModeIndex = 7;
                    break;
                case Touch:
                    eightMode = false;
                    highMode = false;
                    break;
                case High:
                    highMode = true;
                    break;

            }
        }
        if (event.getTouchEvent() != null) {
            for (PBTouchEvent touchEvent : event.getTouchEvent()) {
                // Touch events without a touch are skipped; Ended and Cancelled both remove the
                // id.
                if (touchEvent.getTouch() == null) continue;
                switch (touchEvent.getType()) {
                    case TuochEventBegan:
                        touchBeginAt(touchEvent.getTouch().getId(), touchEvent.getTouch().getPoint().getX(), touchEvent.getTouch().getPoint().getY());
                        break;
                    case TouchEventMoved:
                        touchMoveTo(touchEvent.getTouch().getId(), touchEvent.getTouch().getPoint().getX(), touchEvent.getTouch().getPoint().getY());
                        break;
                    case TouchEventEnded:
                    case TouchEventCancelled:
                        touchEnd(touchEvent.getTouch().getId());
                        break;
                }
            }
        }
    }

    @Override
    public void start() {
        // The timer is scheduled only on the change into playing, so a second start does not add a
        // second tick chain, but the listener is told on every call.
        if (state != PlayGameRecorderState.PlayGameRecorderStatePlaying) {
            state = PlayGameRecorderState.PlayGameRecorderStatePlaying;
            mHandler.removeCallbacksAndMessages(null);
            // The first frame is taken one interval after start, not at once.
            mHandler.postDelayed(runnable, mInterval);
        }
        if (recorderListener != null) {
            recorderListener.playGameRecorderDidStart();
        }
    }

    @Override
    public void stop() {
        // Even when already stopped, stop still builds data and notifies, so a repeated stop
        // reports a recording with no frames and frameIndexMax 0.
        if (state != PlayGameRecorderState.PlayGameRecorderStateStop) {
            state = PlayGameRecorderState.PlayGameRecorderStateStop;
            mHandler.removeCallbacksAndMessages(null);
        }
        // The play data is built before the lists below are cleared, so the listener receives this
        // session's frames.
        PBPlayData.Builder playDataBuilder = PBPlayData.newBuilder();
        playDataBuilder.setVersion(PlayGameRecorderVersion);
        playDataBuilder.setPlatform(PBPlayData.Platform.ANDROID);
        playDataBuilder.setFps(fps);
        playDataBuilder.setWidth(windowWidth);
        playDataBuilder.setHight(windowHeight);
        playDataBuilder.setFrameIndexMax(updateCount);
        playDataBuilder.addAllFrames(frames);
        PBPlayData playData = playDataBuilder.build();
        touches.clear();
        frames.clear();
        updateCount = 0;
        frame = null;
        if (recorderListener != null) {
            recorderListener.playGameRecorderDidStop(playData);
        }
    }

    @Override
    public void pause() {
        // Pause only takes effect while playing; frames and updateCount are kept, so after a later
        // start the frame indices continue from where they stopped.
        if (state == PlayGameRecorderState.PlayGameRecorderStatePlaying) {
            state = PlayGameRecorderState.PlayGameRecorderStatePause;
            mHandler.removeCallbacksAndMessages(null);
        }
        if (recorderListener != null) {
            recorderListener.playGameRecorderDidPause();
        }
    }

    @Override
    public void update() {
        PBPlayFrame frame = buildFrame();
        frames.add(frame);
        // The event describes the change from the previous frame. this.frame is null before the
        // first update and is reset by stop, so a new session's first frame is compared with no
        // previous frame.
        PlayGameFrameEvent event = PlayGameFrameEvent.initWithFrameFrom(this.frame, frame, false);
        this.frame = frame;
        updateCount++;
        if (recorderListener != null) {
            recorderListener.playGameRecorderDidUpdate(event);
        }
    }

    /**
     * Timer tick: records one frame, then reposts itself only while still playing; pause or stop
     * ends the chain by removing the pending post and changing state.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            if (state == PlayGameRecorderState.PlayGameRecorderStatePlaying) {
                // Clearing first leaves at most one pending tick on the handler.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(runnable, mInterval);
            }
        }
    };
}
