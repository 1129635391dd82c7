package com.alsalor.ext.pbplayer.parser;

/**
 * Motor sample buffer stored as levels. PWM values are converted to levels when pushed and back to
 * PWM when read.
 */
public interface SimpleData {
    byte levelToPwm(byte level);

    byte pwmToLevel(byte pwm);

    /**
     * push pwm data, the pwm will transfrom automatically as level data
     *
     * @param pwm
     */
    void pushPwm(byte pwm);

    void pushLevel(byte level);

    /**
     * pwm at index in simpleData
     *
     * @param index
     * @return byte value
     */
    byte pwmAtIndex(int index);

    /**
     * level at index in simple data
     *
     * @param index
     * @return byte value
     */
    byte levelAtIndex(int index);

    byte[] createData();

    /**
     * Encodes the samples with a count header limited by maxCount.
     */
    byte[] createDataWithMaxCount(int maxCount);
}
