/*
 * Output holder that the native header parser fills in place from the raw play-data bytes, giving
 * format version, platform, frame rate, creation time, window size, frame counts and header size
 * as plain public fields.
 */
package com.alsalor.ext.pbplayer.parser.bean;

public class PlayDataHeaderInfo {
    /**
     * Same type as the version argument taken by the native frame and touch readers.
     */
    public short version;
    public byte platform;
    /**
     * A Java byte is signed, so a stored rate above 127 reads back negative.
     */
    public byte fps;
    public int createTime;
    public float winWidth;
    public float winHeight;
    public int frameCount;
    public int keyFrameCount;
    public int headerSize;

    @Override
    public String toString() {
        return "PlayDataHeaderInfo{" +
                "version=" + version +
                ", platform=" + platform +
                ", fps=" + fps +
                ", createTime=" + createTime +
                ", winWidth=" + winWidth +
                ", winHeight=" + winHeight +
                ", frameCount=" + frameCount +
                ", keyFrameCount=" + keyFrameCount +
                ", headerSize=" + headerSize +
                '}';
    }
}
