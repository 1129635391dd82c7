/*
 * Holds one public, mutable int; instances are passed to the native motor-rhythm call.
 */
package com.alsalor.ext.pbplayer.parser.bean;

public class Duration{
    public int duration;

    public Duration(int value) {
        this.duration = value;
    }

}
