/*
 * Describes one step of a Kge workout sequence: its stage, info text, sound id, length, group
 * position and vibration levels, plus a countdown of remaining time. The static create factories
 * build each step with durationRemain starting equal to duration. tickDurationRemain then counts
 * it down one unit per call, while the other fields stay fixed apart from calcTime.
 */
package com.alsalor.misio.nworkout.model;

import java.util.Arrays;

/**
 * Kge锻炼的状态信息，通过静态create工厂方法创建；初始时durationRemain等于duration
 */
public class WorkoutState {

    // 队列的mState参数---阶段
    private Stage stage;
    // 队列的mState参数---情况识别字串
    private String kgeStateInfo;
    // mState的参数---音效ID
    private int soundId;
    // 队列的mState参数---持续时间
    private int duration;
    // mState的参数---第几组
    private int groupIndex;
    // 刺激强度数组
    private int[] vibLevels;
    // 当前动作剩余的持续时间
    private int durationRemain;
    // 储存index，以便统计次数
    private int index;
    // 组内序号
    private int groupItemIndex;
    /**
     * Whether this step counts toward timing; factories that take no such argument set it to true,
     * and setCalcTime can change it later.
     */
    private boolean calcTime;

    /**
     * Leaves groupItemIndex at 0; the other constructor is the one that records the step's
     * position inside its group.
     */
    public WorkoutState(int index, Stage mStage, String mInfo, int mSoundId, int mDuration, int
            mGroupIndex, int[] mVibLevels, boolean calcTime) {
        this.stage = mStage;
        this.kgeStateInfo = mInfo;
        this.soundId = mSoundId;
        this.duration = mDuration;
        this.groupIndex = mGroupIndex;
        this.vibLevels = mVibLevels;
        // The countdown starts full, so getDurationRemain equals getDuration until the first tick.
        this.durationRemain = mDuration;
        this.index = index;
        this.calcTime = calcTime;
    }

    public WorkoutState(int index, Stage mStage, String mInfo, int mSoundId, int mDuration, int
            mGroupIndex, int mGroupItemIndex, int[] mVibLevels, boolean calcTime) {
        this.stage = mStage;
        this.kgeStateInfo = mInfo;
        this.soundId = mSoundId;
        this.duration = mDuration;
        this.groupIndex = mGroupIndex;
        this.vibLevels = mVibLevels;
        this.durationRemain = mDuration;
        this.index = index;
        this.groupItemIndex = mGroupItemIndex;
        this.calcTime = calcTime;
    }

    public boolean isCalcTime() {
        return calcTime;
    }

    public void setCalcTime(boolean calcTime) {
        this.calcTime = calcTime;
    }

    public int getSoundId() {
        return soundId;
    }


    public int getGroupItemIndex() {
        return groupItemIndex;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the same array that was passed in at construction, so changes made through it show
     * up in this state.
     */
    public int[] getVibLevels() {
        return vibLevels;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getDurationRemain() {
        return durationRemain;
    }

    /**
     * Pre-decrements and returns the new value: with duration 3, successive calls return 2, 1, 0,
     * then -1. The counter is not held at zero, so callers decide from the returned value when the
     * step ends.
     */
    public int tickDurationRemain() {
        return --durationRemain;
    }

    public String getKgeStateInfo() {
        return kgeStateInfo;
    }

    public Stage getStage() {
        return stage;
    }

    public int getIndex() {
        return index;
    }

    // 工厂方法
    public static WorkoutState create(int index, Stage state, String info, int soundId,
                                      int duration, int groupIndex, int[] vibLevels) {
        // Defaults calcTime to true and groupItemIndex to 0.
        return new WorkoutState(index, state, info, soundId, duration, groupIndex, vibLevels, true);
    }

    // 工厂方法
    public static WorkoutState create(int index, Stage state, String info, int soundId,
                                      int duration, int groupIndex, int groupItemIndex, int[]
                                              vibLevels) {
        // Defaults calcTime to true.
        return new WorkoutState(index, state, info, soundId, duration, groupIndex, groupItemIndex,
                vibLevels, true);
    }

    // 工厂方法
    public static WorkoutState create(int index, Stage state, String info, int soundId,
                                      int duration, int groupIndex, int[] vibLevels, boolean
                                              calcTime) {
        return new WorkoutState(index, state, info, soundId, duration, groupIndex, vibLevels, calcTime);
    }

    // 工厂方法
    public static WorkoutState create(int index, Stage state, String info, int soundId,
                                      int duration, int groupIndex, int groupItemIndex, int[]
                                              vibLevels, boolean calcTime) {
        return new WorkoutState(index, state, info, soundId, duration, groupIndex, groupItemIndex,
                vibLevels, calcTime);
    }

    @Override
    public String toString() {
        // The label reads WorkoutStateBean rather than the class name, and Arrays.toString prints
        // the vibration levels element by element instead of an array reference.
        return "WorkoutStateBean{" +
                "stage=" + stage +
                ", kgeStateInfo='" + kgeStateInfo + '\'' +
                ", soundId=" + soundId +
                ", duration=" + duration +
                ", groupIndex=" + groupIndex +
                ", groupItemIndex=" + groupItemIndex +
                ", vibLevels=" + Arrays.toString(vibLevels) +
                ", durationRemain=" + durationRemain +
                ", index=" + index +
                ", isCalcTime=" + calcTime +
                '}';
    }
}
