/*
 * Plays loaded frame data by reposting a runnable on the main thread every 1000 / fps
 * milliseconds. Each tick advances the data by one frame, pairs it with the frame shown before in
 * a frame event, and hands that event to the listener. initWithData must run before the frame,
 * count and duration calls, since they read the data it stores. Play time is summed tick by tick,
 * and when the data runs out, playback rewinds to the first frame and continues.
 */
package com.alsalor.ext.pbplayer.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.alsalor.ext.PBPlayFrameOuterClass;
import com.alsalor.ext.pbplayer.parser.PlayData;
import com.alsalor.ext.pbplayer.parser.PlayGameFrameEvent;

public class PbPlayerControllerImpl implements PbPlayerController {

    public static final String TAG = "PbPlayerControllerImpl";


    private PlayData mData;
    private PBPlayFrameOuterClass.PBPlayFrame mFrame;

    private int mInterval = 0;
    private PlayGamePlayerState mState;

    /**
     * Bound to the main looper, so every scheduled tick runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs one tick and reschedules itself only while the state is playing. Pause and stop change
     * the state and remove pending callbacks, which ends the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();

            if (mState == PlayGamePlayerState.PlayGamePlayerStatePlaying) {
                mHandler.postDelayed(runnable, mInterval);
            }
        }
    };


    private long mStartTime = 0;
    private long mPlayDuration = 0;

    private ControllerListener mCListener;


    @Override
    public void initWithData(PlayData mAlayData) {

        mData = mAlayData;
        mState = PlayGamePlayerState.PlayGamePlayerStateStop;
        int fps = mData.getFps();
        // Integer division: 30 fps gives 33 ms between ticks.
        mInterval = 1000 / fps;

        // Rewinding and then reading one frame makes mFrame frame 0 and moves the read index to 1,
        // so the first update pairs frame 0 with frame 1.
        mData.resetFrame();
        mFrame = mData.nextFrame();
        Log.d(TAG, "mFrame->" + mFrame);
    }


    @Override
    public long getFrameCount() {
        return mData.getFrameCount();
    }

    @Override
    public long getReadIndex() {
        return mData.getFrameReadIndex();
    }



    @Override
    public void setControllerListener(ControllerListener listener) {
        mCListener = listener;
    }

    @Override
    public void start() {

        if (mState != PlayGamePlayerState.PlayGamePlayerStatePlaying) {

            // start first
            mStartTime = SystemClock.uptimeMillis();
            // The first tick is delayed by one interval, so the first frame change comes one
            // interval after start.
            mHandler.postDelayed(runnable, mInterval);

            mState = PlayGamePlayerState.PlayGamePlayerStatePlaying;

            if (mCListener != null) {
                mCListener.onPlayStart();
            }
        }
    }

    @Override
    public void stop() {

        if (mState != PlayGamePlayerState.PlayGamePlayerStateStop) {

            // reset status
            mData.resetFrame();
            mFrame = mData.nextFrame();
            mPlayDuration = 0;

            // A null token removes every pending callback and message on this handler, including
            // the runnable.
            mHandler.removeCallbacksAndMessages(null);

            mState = PlayGamePlayerState.PlayGamePlayerStateStop;
            if (mCListener != null) {
                mCListener.onPlayStop();
            }
        }
    }

    @Override
    public void pause() {

        if (mState == PlayGamePlayerState.PlayGamePlayerStatePlaying) {

            // Unlike stop, this keeps the read position and play time, so start resumes from the
            // same frame.
            mHandler.removeCallbacksAndMessages(null);

            mState = PlayGamePlayerState.PlayGamePlayerStatePause;
            if (mCListener != null) {
                mCListener.onPlayPause();
            }
        }

    }

    @Override
    public long getCurDuration() {

        return mPlayDuration;
    }

    @Override
    public long getDuration() {

        return mData.getDuration();
    }

    @Override
    public void update() {

        long current = SystemClock.uptimeMillis();

        // start sets the start time, so each tick adds the time since start or the previous
        // tick and a pause is not counted; a zero start time (no start yet) adds nothing.
        if (mStartTime == 0)
            mStartTime = current;

        mPlayDuration += current - mStartTime;
        mStartTime = current;

        PBPlayFrameOuterClass.PBPlayFrame frame = mData == null ? null : mData.nextFrame();
        if (frame != null) {
            // The event is built from the previously shown frame and the new one. mFrame then
            // moves on, so the next tick compares against this frame.
            PlayGameFrameEvent event = PlayGameFrameEvent.initWithFrameFrom(mFrame, frame, true);
            mFrame = frame;

            if (mCListener != null)
                mCListener.onPlayUpdate(event);

        } else {

            // With no frame left, the data rewinds and frame 0 becomes the previous frame again,
            // so playback loops. The play time is not reset here.
            mData.resetFrame();
            mFrame = mData.nextFrame();
        }
    }
}
