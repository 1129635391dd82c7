/*
 * Gathers in one place the fixed text for game-scene and engine lifecycle log lines and the key
 * names used when play, replay and analysis data are set. Every field is static and
 * package-private but not final, so any class in this package can reassign one, and later readers
 * then see the new text rather than the literal shown here.
 */
package com.alsalor.misio;

public class GameLogMessages {

    static String cocosDidFinishLaunchingLog = "CocosDelegate::applicationDidFinishLaunching";
    static String cocosDidEnterBackgroundLog = "CocosDelegate::applicationDidEnterBackground";
    static String cocosWillEnterForegroundLog = "CocosDelegate::applicationWillEnterForeground";
    static String gameStateIdleLog = "GameScene enter GameSceneStateIdle";
    static String gameStateRecLog = "GameScene enter GameSceneStateRec";
    static String gameStateRepLog = "GameScene enter GameSceneStateRep";
    static String gameStateStopLog = "GameScene enter GameSceneStateStop";
    static String stopGameLog = "stop game";
    static String beginSetPlayDataLog = "begin set play data";
    /**
     * This field and the next two hold key names rather than whole log messages, and they sit
     * between the begin and end set-play-data texts.
     */
    static String playDataKey = "PlayData";
    static String simpDataKey = "SimpData";
    static String durationKey = "duration";
    static String endSetPlayDataLog = "end set play data";
    static String beginMotoCtrlLog = "begin moto ctrl";
    static String endedMotoCtrlLog = "ended moto ctrl";
    static String newGameLog = "new game";
    static String beginSetReplayDataLog = "begin set replay data";
    static String endedSetReplayDataLog = "ended set replay data";
    static String replayGameLog = "replay game";
    static String gameCleanLog = "game clean";
    static String motorLevelChangeLog = "motor level change";
    static String manualLog = "manaual";
    static String gameStateEnterManualLog = "GameScene enter Cocos2dxEnterManual";
    static String motorOpenLog = "motor open";
    static String motorCloseLog = "motor close";
    static String beginSetAnalysisDataLog = "begin set analysis data";
    /**
     * The four count keys, like playDataKey, name values instead of forming full log lines; they
     * sit between the begin and end set-analysis-data texts.
     */
    static String clickCountKey = "click count";
    static String longPressCountKey = "long press count";
    static String lineCountKey = "line count";
    static String circleCountKey = "circle count";
    static String endSetAnalysisDataLog = "end set analysis data";
}
