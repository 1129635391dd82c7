/*
 * Output holder the native frame reader fills for one frame index and data version, carrying mode
 * flags, counts and a small array of touch slots.
 */
package com.alsalor.ext.pbplayer.parser.bean;

import java.util.Arrays;

public class V1V2ReadFrameResult {

    public int keyFrameSize;
    public int index;
    public boolean isHignMode;
    public boolean isEightMode;
    public short eightModeIndex;
    /**
     * A byte, the same type as the count the native touch reader returns.
     */
    public byte touchCount;
    public byte outCount;
    /**
     * Four slots, all null until something stores a touch in them; Arrays.toString prints empty
     * slots as null.
     */
    public PlayDataFrameTouch[] buff = new PlayDataFrameTouch[4];

    @Override
    public String toString() {
        return "V1V2ReadFrameResult{" +
                "keyFrameSize=" + keyFrameSize +
                ", index=" + index +
                ", isHignMode=" + isHignMode +
                ", isEightMode=" + isEightMode +
                ", eightModeIndex=" + eightModeIndex +
                ", touchCount=" + touchCount +
                ", outCount=" + outCount +
                ", buff=" + Arrays.toString(buff) +
                '}';
    }
}
