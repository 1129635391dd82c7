/*
 * One recorded touch point, an id plus float x and y; arrays of these are filled in place by the
 * native frame-touch reader.
 */
package com.alsalor.ext.pbplayer.parser.bean;

public class PlayDataFrameTouch {
    /**
     * 触摸ID
     */
    public int id;
    /**
     * 触摸点 X坐标
     */
    public float x;
    /**
     * 触摸点 Y坐标
     */
    public float y;

    @Override
    public String toString() {
        return "PlayDataFrameTouch{" +
                "id=" + id +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
