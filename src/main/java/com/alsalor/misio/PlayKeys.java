package com.alsalor.misio;

/**
 * Keys the play engine sends with its keyed values (Cocos2dxCommandCC2Platform.setBit8ForKey /
 * setBit32ForKey) to PlayActivity.
 */
final class PlayKeys {
    static final String MOTOR_LEVEL_KEY = "motor level";
    static final String TAP_GESTURE_KEY = "tap gesture count";
    static final String LINE_GESTURE_KEY = "line gesture count";
    static final String CIRCLE_GESTURE_KEY = "circle gesture count";
    static final String LONG_PRESS_GESTURE_KEY = "long press gesture count";

    private PlayKeys() {
    }
}
