/*
 * Source of recorded play frames: loaded from v0/v1 or protobuf bytes, it rewinds, yields frames
 * one at a time, and reports fps, size, count, position and duration.
 */
package com.alsalor.ext.pbplayer.parser;

import com.alsalor.ext.PBPlayFrameOuterClass;

public interface PlayData {
    void initWithV0V1Data(byte[] data);
    void initWithGPBData(byte[] data);
    void resetFrame();
    PBPlayFrameOuterClass.PBPlayFrame nextFrame();
    int getFps();
    float getWindowWidth();
    float getWindowHeight();
    byte[] playDataV1(PlayData data);

    long getFrameCount();
    long getFrameReadIndex();
    long getDuration();
}
