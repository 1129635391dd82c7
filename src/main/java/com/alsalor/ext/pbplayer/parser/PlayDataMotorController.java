/*
 * Declares a motor controller for recorded playback. It takes a window size and either frame
 * events or touch begin, move and end calls per touch id, reports a control type, and returns a
 * byte from update for a time interval.
 */
package com.alsalor.ext.pbplayer.parser;

/**
 * 〈录制回放数据，控制马达状态接口〉
 */
public interface PlayDataMotorController {
    /**
     * Low and high byte values for none, one, two and three fingers.
     */
    byte NONE_FINGER_VALUE = (byte)0x00;
    byte ONE_FINGER_LOW = 0x01;
    byte ONE_FINGER_HIGH = 0x0a;
    byte TWO_FINGER_LOW = 0x02;
    byte TWO_FINGER_HIGH = 0x0f;
    byte THR_FINGER_LOW = 0x03;
    byte THR_FINGER_HIGH = 0x14;

    enum MotorControType {

        MotorControTypeNone,
        MotorControTypePoint,
        MotorControTypeLongpress,
        MotorControTypeCurve,
        MotorControTypeStraight,
        MotorControType8_1,
        MotorControType8_2,
        MotorControType8_3,
        MotorControType8_4,
        MotorControType8_5,
        MotorControType8_6,
        MotorControType8_7,
        MotorControType8_8,

        MotorControTypeHigh
    }

    byte update(double interval);
    MotorControType getControType();
    void setFrameEvent(PlayGameFrameEvent event);

    void initWithWindowWidth(float w, float h);

    void touchBegin(int id, float x, float y);
    void touchTo(int id, float x, float y);
    void touchEnd(int id);
}
