package com.alsalor.misio.event;

/**
 * Posted by MotionControlService when the phone is turned: type 1, value
 * MotionControlService.STATE_FACE_UP (2) or STATE_FACE_DOWN (3).
 */
public class FlipEvent {

    public int type;
    public int value;

    public FlipEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
