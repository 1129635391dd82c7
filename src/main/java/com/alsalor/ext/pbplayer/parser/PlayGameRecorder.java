/*
 * Declares a recorder that takes the window size and fps, touch and mode input, and a timed
 * update, and builds a PBPlayData from them. Its start, pause and stop steps are reported to a
 * RecorderListener, along with a frame event on each update.
 */
package com.alsalor.ext.pbplayer.parser;

import com.alsalor.ext.PBPlayDataOuterClass;

public interface PlayGameRecorder {
    /**
     * 初始化宽高
     */
    void initWithWindowSize(float width, float height, int fps);

    /**
     *  更新Touch事件
     */
    void touchBeginAt(int touchId, float x, float y);

    void touchMoveTo(int touchId, float x, float y);

    void touchEnd(int touchId);

    /**
     * 模式变更
     */
    void updateEightMode(boolean eightMode, int eightIndex);

    void updateHgithMode(boolean hightMode);

    /**
     * FPS定时更新
     */
    void update();

    void start();

    void pause();

    void stop();

    PBPlayDataOuterClass.PBPlayData createPlayData();


    /**
     * 设置监听事件
     */
    void setRecorderListener(RecorderListener listener);

    /**
     * 事件监听
     */
    interface RecorderListener {
        /**
         * 开始事件
         */
        void playGameRecorderDidStart();

        /**
         * 暂停事件
         */
        void playGameRecorderDidPause();

        /**
         * 结束事件
         */
        void playGameRecorderDidStop(PBPlayDataOuterClass.PBPlayData data);

        /**
         * 事件是否发生变化
         * {@link com.alsalor.ext.pbplayer.parser.PlayGameFrameEvent}
         *
         * @param event 事件变化
         */
        void playGameRecorderDidUpdate(PlayGameFrameEvent event);
    }

    /**
     * Lifecycle states that match the start, pause and stop calls.
     */
    enum PlayGameRecorderState {
        PlayGameRecorderStateStop,
        PlayGameRecorderStatePlaying,
        PlayGameRecorderStatePause
    }

    void event(PlayGameFrameEvent event);
}
