/*
 * Carries one integer position in a public, mutable field.
 */
package com.alsalor.misio.event;

public class PositionEvent {

    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }

}
