/*
 * Mutable holder of a workout snapshot: temperature with its range and step, pressure and
 * remaining-time text, start time, playing and completion flags, and remaining count.
 * RecordSaveAction hands it back to the presenter along with a save result.
 */
package com.alsalor.misio.nworkout.model;

public class WorkoutParams {
    public float temperature;
    public float temperatureMin;
    public float temperatureMax;
    public float temperatureStep;
    public String press;
    public String remainTime;
    public long startMillis;
    public boolean fullComplete;

    public WorkoutParams(boolean fullComplete, float temperature, float temperatureMin, float temperatureMax,
                         float temperatureStep, String press, String remainTime, long startMillis,
                         boolean playing, int remainTimes) {
        this.temperature = temperature;
        this.temperatureMin = temperatureMin;
        this.temperatureMax = temperatureMax;
        this.temperatureStep = temperatureStep;
        this.press = press;
        this.remainTime = remainTime;
        this.startMillis = startMillis;
        this.fullComplete = fullComplete;
        this.playing = playing;
        this.remainTimes = remainTimes;
    }

    /**
     * Although declared after the constructor, this field is assigned there, so the false
     * initialiser is always overwritten by the argument.
     */
    public boolean playing = false;
    public int remainTimes;
}
