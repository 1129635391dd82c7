/*
 * Header fields of recorded play data in snake_case; unlike PlayDataHeaderInfo, it keeps fps as an
 * int and the window size as shorts, and it adds a total frame-data count.
 */
package com.alsalor.ext.pbplayer.parser.bean;

public class PlayDataHeader {
    /**
     * 数据版本
     */
    public short version;
    /**
     * 数据操作系统识别
     */
    public byte platform;
    /**
     * 帧率 每秒帧数
     */
    public int fps;
    /**
     * 数据创建时间戳
     */
    public int create_time;
    /**
     * 录制数据的窗口宽度
     */
    public short win_width;
    /**
     * 录制数据的窗口的高度
     */
    public short win_height;
    /**
     * 帧数量
     */
    public int total_frames;
    /**
     * 帧数据总量
     */
    public int frame_data_count;
}
