/*
 * Holds two integers, first and second, in public mutable fields.
 */
package com.alsalor.misio.event;

public class PairEvent {

    public int first;
    public int second;

    public PairEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
