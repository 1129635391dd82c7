/*
 * Collects interaction counters as public ints, each starting at zero. They cover clicks, long
 * presses, lines and circles drawn, mode entries, back and exit actions, and eight numbered
 * auto-play counters.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

public class NewGameSceneOnExitModel implements BaseType, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 快速点击次数
     */
    public int play_click_count;

    /**
     * 长按次数
     */
    public int play_longpress_count;

    /**
     * 绘制line次数
     */
    public int play_line_count;
    /**
     * 绘制circle次数
     */
    public int play_circle_count;

    /**
     * 进入高级模式次数（进入几次就传几次）
     */
    public int enter_high_mode_count;
    /**
     * 返回次数
     */
    public int auto_play_back_count;

    /**
     * 触摸返回次数，触摸退出几次就传几次 (三指)
     */
    public int touch_play_exit_count;

    /**
     * 点击退出次数,（四指）
     */
    public int auto_play_exit_count;
    /**
     * 例行模式进入中地板上课模式次数（进入几次就传几次）
     */
    public int auto_play_enter_count;

    /**
     * auto_play_0_count to auto_play_7_count are eight separate fields, so code counting by an
     * index 0 to 7 has to choose the field itself, for example with a switch.
     */
    public int auto_play_0_count;
    public int auto_play_1_count;
    public int auto_play_2_count;
    public int auto_play_3_count;
    public int auto_play_4_count;
    public int auto_play_5_count;
    public int auto_play_6_count;
    public int auto_play_7_count;
}
