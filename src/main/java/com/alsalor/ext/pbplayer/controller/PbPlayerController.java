/*
 * Declares the playback controller contract. It has a three-value player state, a listener for
 * start, stop, finish, pause and per-frame update events, and calls to load play data, start, stop
 * and pause playback, and read the frame count, read position and elapsed and total time.
 */
package com.alsalor.ext.pbplayer.controller;

import com.alsalor.ext.pbplayer.parser.PlayData;
import com.alsalor.ext.pbplayer.parser.PlayGameFrameEvent;

public interface PbPlayerController {

    public enum PlayGamePlayerState {
        PlayGamePlayerStateStop ,
        PlayGamePlayerStatePlaying ,
        PlayGamePlayerStatePause
    }

	interface ControllerListener {
        void onPlayStart();
        void onPlayStop();
        void onPlayFinish();
        void onPlayPause();

        void onPlayUpdate(PlayGameFrameEvent event);
	}

    void initWithData(PlayData mAlayData);
    long getFrameCount();
    long getReadIndex();

    void setControllerListener(ControllerListener listener);
    void start();
    void stop();
    void pause();

    long getCurDuration();
    long getDuration();

    void update();
}
