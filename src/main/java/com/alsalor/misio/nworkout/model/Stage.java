/*
 * Lists the four workout phases a WorkoutState can be in.
 */
package com.alsalor.misio.nworkout.model;

public enum Stage {
    PREPARE, FRAP, BREATH, IDEAL
}
