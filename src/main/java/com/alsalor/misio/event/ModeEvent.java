/*
 * Carries an integer mode; TYPE_FIRST and TYPE_SECOND give the values 1 and 2.
 */
package com.alsalor.misio.event;

public class ModeEvent {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    public int mode;

    public ModeEvent(int mode) {
        this.mode = mode;
    }

}
