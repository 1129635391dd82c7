/*
 * Carries an integer index; the no-argument constructor leaves it at -1.
 */
package com.alsalor.misio.event;

public class IndexEvent {

    public int index = -1;

    public IndexEvent() {

    }

    public IndexEvent(int index) {
        this.index = index;
    }
}
